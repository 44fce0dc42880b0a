/*
 * Full-screen callback for the player interstitial, holding the activity and the destination.
 * Dismissal goes through ResetAdRunnable on the UI thread, which resets the counter, reloads and
 * navigates; a show failure navigates directly.
 */
package eltafen.max.hdvideoplayer.VideoPlayer.PlyerView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import ads.AdUtils;

public class ShowAdCallback extends FullScreenContentCallback {
    public final VideoPlayerActivity activity;
    public final Class targetClass;
    public final String targetName;
    public ShowAdCallback(VideoPlayerActivity activity, Class targetClass, String targetName) {
        this.activity = activity;
        this.targetClass = targetClass;
        this.targetName = targetName;
    }
    @Override
    public void onAdDismissedFullScreenContent() {
        activity.runOnUiThread(new ResetAdRunnable(this));
}

    @Override
    public void onAdShowedFullScreenContent() {
        // Clearing the static ad once it is shown means a later check of playerInterstitialAd
        // finds null and does not show the same ad twice.
        AdUtils.playerInterstitialAd = null;
}

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        activity.navigateTo(activity, targetClass, targetName);
}
}
