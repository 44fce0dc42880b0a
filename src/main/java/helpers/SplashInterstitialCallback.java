/*
 * Handles the splash interstitial's load result. A loaded ad is kept on the activity and shown.
 * Each way out (dismissal, failure to show, failure to load) clears that field and calls
 * openNextScreen.
 */
package helpers;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import eltafen.max.hdvideoplayer.VideoPlayer.Ads.SplashActivity;

/**
 * The splash interstitial's load result: a loaded ad is shown and the splash moves on after it;
 * on failure it moves on at once.
 */
public class SplashInterstitialCallback extends InterstitialAdLoadCallback {
    public final SplashActivity activity;

    public SplashInterstitialCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(InterstitialAd ad) {
        activity.interstitialAd = ad;
        // The callback is set before show so that a dismissal or a show failure is caught; each
        // path calls openNextScreen once.
        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                // Cleared so the finished ad is not held or shown again.
                activity.interstitialAd = null;
                activity.openNextScreen();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                // A show failure ends the same way as a dismissal, so the splash does not wait on
                // an ad that could not appear.
                activity.interstitialAd = null;
                activity.openNextScreen();
            }
        });
        ad.show(activity);
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        activity.interstitialAd = null;
        activity.openNextScreen();
    }
}
