package guide;

import android.view.View;

import ads.AdUtils;

import eltafen.max.hdvideoplayer.VideoPlayer.Guide.All_Guides;

/**
 * Ends the last guide page's wait, as the runnable in All_Guides.onClick_whistle does: the
 * progress goes, the image comes back and the guide flag is cleared.
 */
public class GuideRunnable implements Runnable {
    public final All_Guides guide;

    public GuideRunnable(All_Guides guide) {
        this.guide = guide;
    }

    @Override
    public void run() {
        // These calls touch views, so the runnable has to be posted to the main thread.
        guide.circularButtonLayout.setVisibility(View.GONE);
        guide.guideImage.setVisibility(View.VISIBLE);
        AdUtils.setGuideFlag(guide, false);
    }
}
