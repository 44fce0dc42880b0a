/*
 * Builds a folder picker for the video pages. A loader in the activity's LoaderManager returns the
 * set of video folder names, and the spinner lists the "all" entry followed by those names.
 * Picking an entry swaps the sub-page below for a MediaByCategory filtered on that name and stores
 * the index in a preference. That index is restored each time the list arrives.
 */
package eltafen.max.hdvideoplayer.fragment;

import android.app.LoaderManager;
import android.content.Loader;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;

import eltafen.max.hdvideoplayer.R;
import eltafen.max.hdvideoplayer.adapter.SpinnerAdapter;
import eltafen.max.hdvideoplayer.loader.SqlLoader;
import eltafen.max.hdvideoplayer.utils.MyUtils;

public class MainCategories extends ListFragment {
	private Spinner mSpinner;
	private ArrayAdapter<String> mAdapter;
	private static final String SPINNER_POSITION_CATEGORIES = "SPINNER_POSITION_CATEGORIES";

	/**
	 * The hash of a fixed string gives the same id every time, so later views reach the same
	 * loader in the activity's LoaderManager.
	 */
	private final static int LOADER_INIT_ID = "MainCategories".hashCode();

	private HashSet<String> listAlbums = new HashSet<String>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {
		View rootView = inflater.inflate(
				R.layout.fragment_videos_and_categories, container, false);

		mSpinner = (Spinner) rootView.findViewById(R.id.spinner);

		// initLoader reuses an existing loader under this id, and forceLoad makes it run again so
		// each new view gets a fresh folder list.
		getActivity().getLoaderManager()
				.initLoader(LOADER_INIT_ID, savedInstanceState, callback)
				.forceLoad();
		return rootView;
	}

	/**
	 * "all" is always entry 0. The other entries are sorted, so a saved index finds the same
	 * folder after a reload.
	 */
	private void initSpinner(HashSet<String> listAlbums) {
		ArrayList<String> list = new ArrayList<String>();
		list.add(getString(R.string.all));

		for (String item : listAlbums) {
			list.add(item);
		}
		// A HashSet has no order, so the names after index 0 are sorted: {"Movies","Camera"}
		// becomes [all, Camera, Movies].
		Collections.sort(list.subList(1, list.size()));

		mAdapter = new SpinnerAdapter(getActivity(), list.toArray(new String[]{}), SpinnerAdapter.PageType.FOLDERS);
		mAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
		mSpinner.setAdapter(mAdapter);

		mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position,
			                           long id) {
				String item = (String) parent.getItemAtPosition(position);

				// The chosen label, the "all" text included, becomes the MediaByCategory argument;
				// that class reads the "all" text as no filter.
				changeSubPage(MediaByCategory.newInstance(item));

				MyUtils.putPrefInt(getActivity(), SPINNER_POSITION_CATEGORIES,
						position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		int position = MyUtils.getPrefInt(getActivity(),
				SPINNER_POSITION_CATEGORIES, 0);
		// A saved index that no longer fits, such as 5 after the folders drop to three, falls back
		// to 0, which is "all".
		if (position < mAdapter.getCount()) {
			mSpinner.setSelection(position);
		} else {
			mSpinner.setSelection(0);
		}
	}

	private LoaderManager.LoaderCallbacks<HashSet<String>> callback = new LoaderManager.LoaderCallbacks<HashSet<String>>() {

		@Override
		public Loader<HashSet<String>> onCreateLoader(int id, Bundle args) {
			return SqlLoader.initVideosAlbums(getActivity()
					.getApplicationContext());
		}

		@Override
		public void onLoadFinished(Loader<HashSet<String>> loader,
		                           HashSet<String> albums) {
			// A null result leaves the spinner empty and unset; a page that is gone ignores the
			// loader, which sits in the activity's LoaderManager.
			if (albums != null && isAdded()) {
				listAlbums = albums;
				initSpinner(albums);
			}
		}

		@Override
		public void onLoaderReset(Loader<HashSet<String>> loader) {
		}
	};
}
