package eltafen.max.hdvideoplayer.VideoPlayer.Guide;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import ads.AdUtils;

/**
 * The guide interstitial's show result, as in All_Guides.showInterstitial: home after the ad or
 * when it fails to show; the shared slot is cleared once it is shown.
 */
public class GuideShowCallback extends FullScreenContentCallback {
    public final GuideAdLoadCallback callback;

    public GuideShowCallback(GuideAdLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        callback.guide.openHome();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // A failed show also goes home, so the guide never stalls on the ad.
        callback.guide.openHome();
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // The slot is cleared when the ad appears, not when it closes, because an interstitial can
        // be shown once only.
        AdUtils.interstitialAd = null;
    }
}
