package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the old Google Mobile Ads interstitial API (not served here). Nothing ever loads:
 * loadAd ends in the listener's failure callback, posted on the main looper, and isLoaded() stays
 * false, so show() is never reached by the app.
 */
public class InterstitialAd {

	private AdListener listener;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	/**
	 * The request is ignored and no network call is made.
	 */
	public void loadAd(AdRequest request) {
		LoadAdError.postFailure(() -> {
			if (listener != null) {
				listener.failed(LoadAdError.noFill());
			}
		});
	}

	public boolean isLoaded() {
		return false;
	}

	public void show() {
	}
}
