package com.google.android.gms.tasks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for Google Play services' Task (not served here), as Firebase Remote Config returns
 * it. There is no server here: every task completes unsuccessfully, its listeners called on the
 * main looper.
 */
public class Task<TResult> {

	public boolean isSuccessful() {
		return false;
	}

	/**
	 * This gives null, where the real task throws once it has failed.
	 */
	public TResult getResult() {
		return null;
	}

	public Task<TResult> addOnCompleteListener(Activity activity, OnCompleteListener<TResult> listener) {
		new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(this));
		return this;
	}
}
