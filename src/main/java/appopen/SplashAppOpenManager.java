package appopen;

import eltafen.max.hdvideoplayer.VideoPlayer.Ads.SplashActivity;

/**
 * The splash's app open ad: the splash loads it for this manager's activity with loadCallback.
 */
public class SplashAppOpenManager {
    public final SplashActivity activity;
    /**
     * This field is not final because the callback's constructor needs this manager, so it is
     * assigned after construction.
     */
    public SplashAppOpenCallback loadCallback;

    public SplashAppOpenManager(SplashActivity activity) {
        this.activity = activity;
    }
}
