package appopen;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * The splash app open ad's load result: a loaded ad is shown over the manager's activity and the
 * listener is told after it; on failure the listener is told at once.
 */
public class SplashAppOpenCallback extends AppOpenAd.AppOpenAdLoadCallback {
    public final SplashAppOpenManager manager;
    public final OnSplashAdFinishedListener listener;

    public SplashAppOpenCallback(SplashAppOpenManager manager, OnSplashAdFinishedListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void onAdLoaded(AppOpenAd ad) {
        // The callback is set before show, so both dismissal and a show failure reach the
        // listener.
        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                listener.onAdFinished(true);
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                listener.onAdFinished(false);
            }
        });
        // Showing counts as success only once the user dismisses the ad.
        ad.show(manager.activity);
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        // Here no ad was shown, so the listener is told at once.
        listener.onAdFinished(false);
    }
}
