/*
 * Loads all playlists through a CursorLoader in the activity's LoaderManager and copies their ids
 * and names into parallel lists. The spinner is filled with the names. Picking a name opens a
 * Favorite sub-page for the id at the same index and stores that index in preferences. The next
 * load reads the index back to reselect it.
 */
package eltafen.max.hdvideoplayer.fragment;

import android.app.LoaderManager;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import java.util.ArrayList;

import eltafen.max.hdvideoplayer.R;
import eltafen.max.hdvideoplayer.adapter.SpinnerAdapter;
import eltafen.max.hdvideoplayer.db.MyProvider;
import eltafen.max.hdvideoplayer.utils.MyUtils;

/**
 * Favorite page: a spinner listing the playlists, where each choice shows that playlist's tracks
 * below.
 */
public class Fragment_Favorite extends ListFragment {
	private Spinner mSpinner;
	private ArrayAdapter<String> mAdapter;
	private static final String SPINNER_POSITION_FAVORITE = "SPINNER_POSITION_FAVORITE";

	/**
	 * A fixed id taken from a constant string, so each restart reuses the same loader slot.
	 */
	private final static int LOADER_INIT_ID = "Fragment_Favorite".hashCode();

	private ArrayList<String> mPlaylistIds = new ArrayList<String>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {
		View rootView = inflater.inflate(
				R.layout.fragment_videos_and_categories, container, false);

		mSpinner = (Spinner) rootView.findViewById(R.id.spinner);

		// restartLoader, not initLoader: each new view starts a fresh query instead of reusing an
		// earlier result.
		getActivity().getLoaderManager()
				.restartLoader(LOADER_INIT_ID, null, callback);
		return rootView;
	}

	private void initSpinner(Cursor cursor) {
		ArrayList<String> list = new ArrayList<String>();
		// Cleared on each load so that index i here always matches spinner entry i.
		mPlaylistIds.clear();
		if (cursor.moveToFirst()) {
			do {
				// The cursor must have _id and playlist_name columns. No rows leaves both lists
				// and the spinner empty.
				mPlaylistIds.add(cursor.getString(cursor.getColumnIndex("_id")));
				list.add(cursor.getString(cursor.getColumnIndex("playlist_name")));
			} while (cursor.moveToNext());
		}

		mAdapter = new SpinnerAdapter(getActivity(), list.toArray(new String[]{}), SpinnerAdapter.PageType.FAVORITE);
		mAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
		mSpinner.setAdapter(mAdapter);

		mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position,
			                           long id) {
				String item = (String) parent.getItemAtPosition(position);

				changeSubPage(Favorite.createInstance(mPlaylistIds.get(position), item));

				// Example: with five playlists, choosing the fourth stores 3, and the next load
				// selects it again.
				MyUtils.putPrefInt(getActivity(), SPINNER_POSITION_FAVORITE,
						position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		int position = MyUtils.getPrefInt(getActivity(),
				SPINNER_POSITION_FAVORITE, 0);
		// A saved index past the end (or no playlists) leaves the spinner on its first entry, if any.
		if (position < mAdapter.getCount()) {
			mSpinner.setSelection(position);
		}
	}

	private LoaderManager.LoaderCallbacks<Cursor> callback = new LoaderManager.LoaderCallbacks<Cursor>() {

		@Override
		public Loader<Cursor> onCreateLoader(int id, Bundle args) {
			// No projection, selection or sort: every column of every playlist row, in the
			// provider's default order.
			return new CursorLoader(getActivity(), MyProvider.PLAYLIST_URI, null,
					null, null, null);
		}

		@Override
		public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
			// The loader sits in the activity's LoaderManager: a page that is gone must not hear from it.
			if (cursor != null && isAdded()) {
				initSpinner(cursor);
			}
		}

		// Nothing to release: the spinner holds strings copied out of the cursor, not the cursor
		// itself.
		@Override
		public void onLoaderReset(Loader<Cursor> loader) {
		}
	};
}
