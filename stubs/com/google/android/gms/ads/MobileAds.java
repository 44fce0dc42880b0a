package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Stand-in for Google Mobile Ads' MobileAds (not served here). There is no SDK to start: the
 * listener is told it is done, posted on the main looper.
 */
public class MobileAds {

	public static void initialize(Context context, OnInitializationCompleteListener listener) {
		// This status is empty, with no adapter status map.
		new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationComplete(new InitializationStatus() {
		}));
	}
}
