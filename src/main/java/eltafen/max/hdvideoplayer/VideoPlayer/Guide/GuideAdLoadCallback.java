/*
 * Completes the interstitial load started by All_Guides.loadAndShowAd. On success it stores the ad
 * in AdUtils.interstitialAd, closes the loading dialog, attaches GuideShowCallback and shows the
 * ad. On failure it clears the static ad, closes the dialog and sends the guide home.
 */
package eltafen.max.hdvideoplayer.VideoPlayer.Guide;

import android.app.Dialog;

import androidx.lifecycle.Lifecycle;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import ads.AdUtils;

public class GuideAdLoadCallback extends InterstitialAdLoadCallback {
    public final All_Guides guide;
    public final Dialog dialog;
    public GuideAdLoadCallback(All_Guides guide  ,Dialog dialog) {
        this.guide = guide;
        this.dialog = dialog;
    }
    @Override
    public void onAdLoaded(InterstitialAd ad) {
        AdUtils.interstitialAd = ad;
        AdUtils.adLoaded = true;
        dialog.dismiss();
        // The callback is attached before show(), so the show, failure and dismissal events it
        // handles, which lead home, all reach it.
        AdUtils.interstitialAd.setFullScreenContentCallback(new GuideShowCallback(this));
        // Below STARTED the ad is not shown but stays in AdUtils.interstitialAd, so the guide's
        // next skip or next tap takes the showInterstitial path.
        if (guide.getLifecycle().getCurrentState().compareTo(Lifecycle.State.STARTED) >= 0) {
            AdUtils.interstitialAd.show(guide);
        }
    }
    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        AdUtils.interstitialAd = null;
        dialog.dismiss();
        guide.openHome();
    }

}
