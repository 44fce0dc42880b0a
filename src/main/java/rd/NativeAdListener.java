package rd;

import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import ads.AdUtils;

/**
 * Native preload result: on failure the shared slot stays empty.
 */
public class NativeAdListener extends AdListener {

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        // Clears the slot so that no screen picks up an ad from an earlier load.
        AdUtils.nativeAd = null;
        Log.d("NativeAd", "onAdFailedToLoad: " + loadAdError.getMessage());
    }
}
