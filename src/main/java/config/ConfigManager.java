package config;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The stored language code, where the VideoPlayer screens read it (preferences "NAME", key
 * "lan"); "en" when none is stored.
 */
public class ConfigManager {
    public final SharedPreferences prefs;

    public ConfigManager(Context context) {
        // apply writes in the background, but getLanguage sees the new value at once through the
        // same preferences.
        prefs = context.getSharedPreferences("NAME", Context.MODE_PRIVATE);
    }

    public String getLanguage() {
        return prefs.getString("lan", "en");
    }

    public void setLanguage(String lan) {
        prefs.edit().putString("lan", lan).apply();
    }
}
