package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for Google Mobile Ads' banner view (not served here). It shows nothing; every load
 * ends in the listener's failure callback, posted on the main looper.
 */
public class AdView extends BaseAdView {

	private AdListener listener;

	public AdView(Context context) {
		super(context);
	}

	/**
	 * The size is ignored here; nothing is kept.
	 */
	public void setAdSize(AdSize adSize) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		LoadAdError.postFailure(() -> {
			if (listener != null) {
				listener.failed(LoadAdError.noFill());
			}
		});
	}
}
