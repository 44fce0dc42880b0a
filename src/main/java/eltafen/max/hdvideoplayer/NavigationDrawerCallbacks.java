package eltafen.max.hdvideoplayer;

/**
 * Implemented by the screen that holds a NavigationDrawerFragment; told the position of the page
 * chosen in the drawer.
 */
public interface NavigationDrawerCallbacks {

	/**
	 * position indexes entries_drawer from 0.
	 */
	void onNavigationDrawerItemSelected(int position);
}
