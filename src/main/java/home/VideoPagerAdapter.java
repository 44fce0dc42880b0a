package home;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import eltafen.max.hdvideoplayer.VideoPlayer.HomeActivity;

/**
 * The home screen's three tabs: folders, videos and playlists. A new adapter builds new fragments,
 * so they load again with the stored sort and layout. The titles are the home's tabTitles, in
 * the chosen language.
 */
public class VideoPagerAdapter extends FragmentStatePagerAdapter {
    public int tabCount;
    private final HomeActivity home;

    public VideoPagerAdapter(HomeActivity home, FragmentManager fragmentManager, int tabCount) {
        // Only the visible tab is resumed. The others stop at STARTED, so the playlist tab reloads
        // when it becomes current.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.home = home;
        this.tabCount = tabCount;
    }

    @Override
    public Fragment getItem(int position) {
        // Position 0, and any position not listed, gives the folder tab.
        switch (position) {
            case 1:
                return new VideoFragment();
            case 2:
                return new PlaylistFragment();
            default:
                return new FolderFragment();
        }
    }

    @Override
    public int getCount() {
        return tabCount;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // tabTitles needs at least tabCount entries, one per position.
        return home.getString(home.tabTitles[position]);
    }
}
