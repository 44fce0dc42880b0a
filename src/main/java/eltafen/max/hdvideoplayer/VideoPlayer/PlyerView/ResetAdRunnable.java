/*
 * Runs after a player ad is dismissed: it resets AdUtils.adCounter to 0, starts loading the next
 * interstitial, then navigates to the target held by the ShowAdCallback.
 */
package eltafen.max.hdvideoplayer.VideoPlayer.PlyerView;

import ads.AdUtils;

public class ResetAdRunnable implements Runnable {
    public final ShowAdCallback callback;
    public ResetAdRunnable(ShowAdCallback callback) {
        this.callback = callback;
    }
    @Override
    public void run() {
        AdUtils.adCounter = 0;
        AdUtils.loadInterstitialAd(callback.activity);
        callback.activity.navigateTo(callback.activity, callback.targetClass, callback.targetName);
    }

}
