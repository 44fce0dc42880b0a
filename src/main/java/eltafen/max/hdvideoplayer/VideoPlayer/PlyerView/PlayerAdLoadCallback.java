/*
 * Receives the result of a player interstitial load and carries the destination class and name. On
 * success it stores the ad in AdUtils.playerInterstitialAd, closes the loading dialog, shows the
 * ad if the activity is at least STARTED and attaches PlayerShowCallback. On failure it clears the
 * static ad and navigates straight to the destination.
 */
package eltafen.max.hdvideoplayer.VideoPlayer.PlyerView;

import android.app.Dialog;

import androidx.lifecycle.Lifecycle;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import ads.AdUtils;

public class PlayerAdLoadCallback extends InterstitialAdLoadCallback {
    public final VideoPlayerActivity activity;
    public final Dialog dialog;
    public final Class targetClass;
    public final String targetName;
    public PlayerAdLoadCallback(VideoPlayerActivity activity, Dialog dialog, Class targetClass, String targetName) {
        this.activity = activity;
        this.dialog = dialog;
        this.targetClass = targetClass;
        this.targetName = targetName;
    }
    @Override
    public void onAdLoaded(InterstitialAd ad) {
        AdUtils.playerInterstitialAd = ad;
        AdUtils.adLoaded = true;
        dialog.dismiss();
        // Below STARTED the ad is not shown and stays stored in AdUtils.playerInterstitialAd.
        if (activity.getLifecycle().getCurrentState().compareTo(Lifecycle.State.STARTED) >= 0) {
            AdUtils.playerInterstitialAd.show(activity);
        }
        AdUtils.playerInterstitialAd.setFullScreenContentCallback(new PlayerShowCallback(this));
    }
    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        AdUtils.playerInterstitialAd = null;
        dialog.dismiss();
        // Failure falls through to the same navitateTo call with the stored targetClass and
        // targetName, so the user still reaches the destination.
        activity.navigateTo(activity, targetClass, targetName);
    }
}
