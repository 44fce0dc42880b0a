/*
 * Drawer page list. onCreateView fills a ListView from a string array and checks the first row.
 * setup ties the list to the screen's DrawerLayout and toolbar. A tap checks the row, closes the
 * drawer and passes the position to the attached screen. The callback is held only between
 * onAttach and onDetach. setup must run before any tap, because closing the drawer needs the
 * layout and container view that setup stores.
 */
package eltafen.max.hdvideoplayer;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

/**
 * The home's drawer: lists the pages (entries_drawer, in the order the screen handles them) and
 * reports the chosen position to the screen, which must implement NavigationDrawerCallbacks.
 */
public class NavigationDrawerFragment extends Fragment {

	private NavigationDrawerCallbacks mCallbacks;
	private ActionBarDrawerToggle mDrawerToggle;
	private DrawerLayout mDrawerLayout;
	private ListView mDrawerList;
	private View mFragmentContainerView;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast throws when the host does not implement NavigationDrawerCallbacks, so a wrong
		// host fails at attach time.
		mCallbacks = (NavigationDrawerCallbacks) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mDrawerList = (ListView) inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
		mDrawerList.setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.row_navigation_drawer,
				R.id.text, getResources().getStringArray(R.array.entries_drawer)));
		// Row 0 is marked checked on creation without calling selectItem, so the screen gets no
		// callback for it.
		mDrawerList.setItemChecked(0, true);
		mDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				selectItem(position);
			}
		});
		return mDrawerList;
	}

	/**
	 * Hooks the drawer to the screen's toolbar: its navigation button opens and closes it.
	 */
	public void setup(int fragmentId, DrawerLayout drawerLayout, Toolbar toolbar) {
		mFragmentContainerView = getActivity().findViewById(fragmentId);
		mDrawerLayout = drawerLayout;
		mDrawerToggle = new ActionBarDrawerToggle(getActivity(), mDrawerLayout, toolbar,
				R.string.drawer_open, R.string.drawer_close);
		mDrawerLayout.addDrawerListener(mDrawerToggle);
		// Makes the toolbar icon match the drawer's current open or closed state.
		mDrawerToggle.syncState();
	}

	private void selectItem(int position) {
		mDrawerList.setItemChecked(position, true);
		closeDrawer();
		if (mCallbacks != null) {
			mCallbacks.onNavigationDrawerItemSelected(position);
		}
	}

	public boolean isDrawerOpen() {
		// False before setup, when no drawer layout is stored yet.
		return mDrawerLayout != null && mDrawerLayout.isDrawerOpen(mFragmentContainerView);
	}

	public void closeDrawer() {
		mDrawerLayout.closeDrawer(mFragmentContainerView);
	}

	@Override
	public void onDetach() {
		super.onDetach();
		mCallbacks = null;
	}
}
