package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

/**
 * Stand-in for Google Mobile Ads' current interstitial API (not served here). Nothing ever loads:
 * load ends in the callback's failure, posted on the main looper, so no instance exists.
 */
public abstract class InterstitialAd {

	public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
		// Every argument but the callback is ignored, and the load always fails.
		LoadAdError.postFailure(() -> callback.onAdFailedToLoad(LoadAdError.noFill()));
	}

	public abstract void show(Activity activity);

	public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);
}
