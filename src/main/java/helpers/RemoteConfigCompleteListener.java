package helpers;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import eltafen.max.hdvideoplayer.VideoPlayer.Ads.SplashActivity;

/**
 * On a successful fetch, stores every remote value the VideoPlayer screens read, each in the
 * preferences file of its name under the key "color", where AdUtils and the screens read it. A
 * failed fetch keeps what is stored.
 */
public class RemoteConfigCompleteListener implements OnCompleteListener<Boolean> {
    /**
     * Each key names its own preferences file. Adding a key here is enough for it to be stored on
     * the next successful fetch.
     */
    public static final String[] KEYS = {"Ads_Status", "Is_Splash_Language", "Is_Guide_Screen", "Is_Language",
            "Is_Rate", "Is_Splash_Inter", "Is_Guide_Native", "Is_language_Native", "aa_is_exitads",
            "Ads1_Appopen", "Ads1_Appopen_Splash", "Ads1_Inter", "Ads1_Inter_Splash", "Ads1_Native",
            "Ads1_Native_Guide", "Ads1_Native_Language", "Ads1_Banner", "Ads1_Banner_Guide",
            "Ads1_Banner_Language", "Ads1_Banner_RecentlyAdded", "privacy_policy"};
    public final SplashActivity activity;

    public RemoteConfigCompleteListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<Boolean> task) {
        // An unsuccessful task writes nothing, so readers keep the values of the last successful
        // fetch, or their own defaults before the first one.
        if (task.isSuccessful()) {
            for (String key : KEYS) {
                SharedPreferences.Editor editor = activity.getSharedPreferences(key, Context.MODE_PRIVATE).edit();
                // Every file uses the same entry name, "color", whatever the key holds.
                editor.putString("color", activity.remoteConfig.getString(key));
                // apply updates the in-memory copy at once and writes to disk later, so readers in
                // this process see the new value straight away.
                editor.apply();
            }
        }
    }
}
