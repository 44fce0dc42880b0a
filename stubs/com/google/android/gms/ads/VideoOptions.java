package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' VideoOptions (not served here): the video settings of a native
 * ad request.
 */
public class VideoOptions {

	private VideoOptions() {
	}

	public static class Builder {

		/**
		 * Ignored; nothing is kept.
		 */
		public Builder setStartMuted(boolean startMuted) {
			return this;
		}

		public VideoOptions build() {
			return new VideoOptions();
		}
	}
}
