package com.facebook.ads;

/**
 * Stand-in for Facebook Audience Network's Ad (not served here): what the callbacks name.
 */
public interface Ad {
}
