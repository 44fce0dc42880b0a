package com.facebook.ads;

/**
 * Stand-in for Facebook Audience Network's AdSize (not served here).
 */
public enum AdSize {
	/**
	 * This is the only size here.
	 */
	BANNER_HEIGHT_50
}
