package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for Facebook Audience Network's banner view (not served here). There is no ad
 * server here: it shows nothing.
 */
public class AdView extends FrameLayout implements Ad {

	public AdView(Context context, String placementId, AdSize adSize) {
		super(context);
	}

	/**
	 * Loads nothing and calls no listener, unlike the real view.
	 */
	public void loadAd() {
	}
}
