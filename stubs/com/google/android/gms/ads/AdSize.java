package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' AdSize (not served here): a width and height in dp.
 */
public class AdSize {

	public static final AdSize BANNER = new AdSize(320, 50);

	public AdSize(int width, int height) {
	}
}
