package com.google.ads.mediation.admob;

/**
 * Stand-in for Google Mobile Ads' AdMob adapter class (not served here); it only names the
 * network that a request's extras bundle is for.
 */
public final class AdMobAdapter {
}
