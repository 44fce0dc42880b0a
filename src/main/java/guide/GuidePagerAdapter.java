/*
 * Supplies the guide pages to a ViewPager. It inflates one layout per position from PAGES and adds
 * it to the container, and the inflated view itself is the page key.
 */
package guide;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import eltafen.max.hdvideoplayer.R;

/**
 * The three guide pages.
 */
public class GuidePagerAdapter extends PagerAdapter {
    public static final int[] PAGES = {R.layout.guide_page1, R.layout.guide_page2, R.layout.guide_page3};
    public final Context context;

    public GuidePagerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return PAGES.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This works because instantiateItem returns the page view itself as its key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = LayoutInflater.from(context).inflate(PAGES[position], container, false);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes a page the pager no longer keeps, undoing the addView in instantiateItem.
        container.removeView((View) object);
    }
}
