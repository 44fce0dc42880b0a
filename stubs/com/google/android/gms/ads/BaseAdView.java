package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for Google Mobile Ads' BaseAdView (not served here), the type of {@link AdView}.
 */
public abstract class BaseAdView extends FrameLayout {

	BaseAdView(Context context) {
		super(context);
	}

	public abstract void setAdSize(AdSize adSize);

	public abstract void setAdUnitId(String adUnitId);

	public abstract void setAdListener(AdListener listener);

	public abstract void loadAd(AdRequest request);
}
