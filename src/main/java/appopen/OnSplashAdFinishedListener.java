package appopen;

/**
 * Told when the splash app open ad is over: true after it was shown, false when none was.
 */
public interface OnSplashAdFinishedListener {
    /**
     * success is false when the ad failed to load or failed to show.
     */
    void onAdFinished(boolean success);
}
