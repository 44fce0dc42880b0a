package com.facebook.ads;

/**
 * Stand-in for Facebook Audience Network's AdError (not served here).
 */
public class AdError {

	/**
	 * Unlike the real class, this carries no code or message.
	 */
	public static final AdError NO_FILL = new AdError();
}
