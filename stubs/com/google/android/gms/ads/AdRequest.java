package com.google.android.gms.ads;

import android.os.Bundle;

/**
 * Stand-in for Google Mobile Ads' AdRequest (not served here). Holds nothing: there is no ad
 * server, so every request fails.
 */
public class AdRequest {

	public static final int ERROR_CODE_NO_FILL = 3;

	AdRequest() {
	}

	public static class Builder {

		/**
		 * The device id is ignored; nothing is kept.
		 */
		public Builder addTestDevice(String deviceId) {
			return this;
		}

		public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
			return this;
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
