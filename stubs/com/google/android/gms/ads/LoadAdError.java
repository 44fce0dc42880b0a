package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for Google Mobile Ads' LoadAdError (not served here). {@link #noFill} is how every
 * stand-in load ends: there is no ad server here.
 */
public class LoadAdError extends AdError {

	public LoadAdError(int code, String message, String domain) {
		super(code, message, domain);
	}

	/**
	 * This helper belongs to this stub, not the SDK.
	 */
	public static LoadAdError noFill() {
		return new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No ad server here", "com.google.android.gms.ads");
	}

	/** Runs the failure callback on the main looper, as the SDK delivers it. */
	public static void postFailure(Runnable failure) {
		new Handler(Looper.getMainLooper()).post(failure);
	}
}
