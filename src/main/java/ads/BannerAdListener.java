package ads;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

/**
 * Banner result: the shimmer placeholder goes away either way; on failure the banner's container
 * goes too.
 */
public class BannerAdListener extends AdListener {
    public final FrameLayout shimmer;
    public final ViewGroup container;

    /**
     * Neither view may be null. The shimmer is hidden on success and on failure alike.
     */
    public BannerAdListener(FrameLayout shimmer, ViewGroup container) {
        this.shimmer = shimmer;
        this.container = container;
    }

    @Override
    public void onAdLoaded() {
        shimmer.setVisibility(View.GONE);
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        shimmer.setVisibility(View.GONE);
        // On failure, hiding the container removes the empty banner area too.
        container.setVisibility(View.GONE);
    }
}
