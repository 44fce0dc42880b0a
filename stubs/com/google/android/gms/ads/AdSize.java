package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for Google Mobile Ads' AdSize (not served here): a width and height in dp.
 */
public class AdSize {

	public static final AdSize BANNER = new AdSize(320, 50);
	public static final AdSize MEDIUM_RECTANGLE = new AdSize(300, 250);
	public static final AdSize INVALID = new AdSize(0, 0);

	public AdSize(int width, int height) {
	}

	/** An anchored adaptive banner of the given width, for portrait. */
	public static AdSize getPortraitAnchoredAdaptiveBannerAdSize(Context context, int width) {
		// The height is fixed at 50 here; the SDK works it out.
		return new AdSize(width, 50);
	}

	/** An anchored adaptive banner of the given width, for the current orientation. */
	public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
		return new AdSize(width, 50);
	}
}
