package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' AdListener (not served here); both failure callbacks, the old
 * API's error code and the current API's LoadAdError, are called on a failed load.
 */
public abstract class AdListener {

	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}

	public void onAdFailedToLoad(LoadAdError error) {
	}

	public void onAdOpened() {
	}

	public void onAdClicked() {
	}

	public void onAdClosed() {
	}

	void failed(LoadAdError error) {
		onAdFailedToLoad(error.getCode());
		onAdFailedToLoad(error);
	}
}
