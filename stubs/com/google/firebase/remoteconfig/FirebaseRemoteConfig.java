package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;

/**
 * Stand-in for Firebase Remote Config (not served here). There is no server: fetchAndActivate
 * completes unsuccessfully and every value is the empty string, so the app keeps its defaults.
 */
public class FirebaseRemoteConfig {

	private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

	public static FirebaseRemoteConfig getInstance() {
		return INSTANCE;
	}

	/**
	 * The settings are ignored, and the task never succeeds.
	 */
	public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
		return new Task<>();
	}

	public Task<Boolean> fetchAndActivate() {
		return new Task<>();
	}

	public String getString(String key) {
		return "";
	}
}
