package rd;

import com.google.android.gms.ads.nativead.NativeAd;

import ads.AdUtils;

/**
 * Keeps a loaded native ad in the shared slot for the next screen that shows one.
 */
public class NativeAdLoadCallback implements NativeAd.OnNativeAdLoadedListener {

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        // A new ad replaces whatever the slot held.
        AdUtils.nativeAd = nativeAd;
    }
}
