package guide;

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
        guide.circularButtonLayout.setVisibility(8);
        guide.guideImage.setVisibility(0);
        AdUtils.setGuideFlag(guide, false);
    }
}
