package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

/**
 * Stand-in for Google Mobile Ads' AppOpenAd (not served here). Nothing ever loads: load ends in
 * the callback's failure, posted on the main looper, so no instance exists.
 */
public abstract class AppOpenAd {

	public static final int APP_OPEN_AD_ORIENTATION_PORTRAIT = 1;

	public static void load(Context context, String adUnitId, AdRequest request, int orientation,
			AppOpenAdLoadCallback callback) {
		// Every argument but the callback is ignored, and the load always fails.
		LoadAdError.postFailure(() -> callback.onAdFailedToLoad(LoadAdError.noFill()));
	}

	public abstract void show(Activity activity);

	public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);

	public abstract static class AppOpenAdLoadCallback {

		public void onAdLoaded(AppOpenAd appOpenAd) {
		}

		public void onAdFailedToLoad(LoadAdError loadAdError) {
		}
	}
}
