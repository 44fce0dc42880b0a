package com.google.android.gms.ads.initialization;

/**
 * Stand-in for Google Mobile Ads' InitializationStatus (not served here); carries nothing.
 */
public interface InitializationStatus {
}
