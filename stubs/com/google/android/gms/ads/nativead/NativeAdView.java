package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for Google Mobile Ads' NativeAdView (not served here), the view a native ad is shown
 * in. It shows nothing.
 */
public class NativeAdView extends FrameLayout {

	public NativeAdView(Context context) {
		super(context);
	}

	/**
	 * Ignored; nothing is shown.
	 */
	public void setNativeAd(NativeAd nativeAd) {
	}
}
