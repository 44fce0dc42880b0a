package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

/**
 * Stand-in for Google Mobile Ads' AdLoader (not served here). Nothing ever loads: loadAd ends in
 * the listener's failure callback, posted on the main looper.
 */
public class AdLoader {

	private final AdListener listener;

	private AdLoader(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		LoadAdError.postFailure(() -> {
			if (listener != null) {
				listener.failed(LoadAdError.noFill());
			}
		});
	}

	public static class Builder {

		private AdListener listener;

		public Builder(Context context, String adUnitId) {
		}

		/**
		 * The listener is dropped, so no native ad ever arrives, unlike the real loader.
		 */
		public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener onNativeAdLoadedListener) {
			return this;
		}

		public Builder withAdListener(AdListener listener) {
			this.listener = listener;
			return this;
		}

		public Builder withNativeAdOptions(NativeAdOptions options) {
			return this;
		}

		public AdLoader build() {
			return new AdLoader(listener);
		}
	}
}
