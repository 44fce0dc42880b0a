package com.google.android.gms.ads.nativead;

/**
 * Stand-in for Google Mobile Ads' NativeAd (not served here). No native ad ever loads here, so no
 * instance exists.
 */
public abstract class NativeAd {

	public interface OnNativeAdLoadedListener {

		void onNativeAdLoaded(NativeAd nativeAd);
	}
}
