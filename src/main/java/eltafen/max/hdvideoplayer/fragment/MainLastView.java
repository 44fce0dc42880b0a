/*
 * Lists the videos the user has watched. An id list is read from the app's last-view table, and
 * the matching rows are loaded from MediaStore into a list or grid. Each view starts a loader
 * under a new id and destroys it when the view goes away. A click plays through playVideos without
 * saving to last view again.
 */
package eltafen.max.hdvideoplayer.fragment;

import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;

import eltafen.max.hdvideoplayer.R;
import eltafen.max.hdvideoplayer.adapter.VideoAdapter;
import eltafen.max.hdvideoplayer.db.MyProvider;

public class MainLastView extends DBFragment {
	protected AbsListView grid;
	/**
	 * A static counter shared by all instances; getLoaderId hands out the current value and
	 * increments it.
	 */
	protected static int LOADER_ID = "MainLastView".hashCode();
	private int mLoaderId;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {
		View rootView = inflater.inflate(getLayout(), container, false);

		grid = (AbsListView) rootView.findViewById(R.id.grid);
		initList();
		return rootView;
	}

	protected void initList() {
		String[] headers = new String[] { MediaStore.Video.Media.TITLE };
		int[] views = new int[] { R.id.title };
		adapter = new VideoAdapter(getActivity(), R.layout.row_video, null,
				headers, views);
		grid.setAdapter(adapter);

		mLoaderId = getLoaderId();
		// The fragment itself is passed as the loader callbacks, and the fresh id means no earlier
		// loader is reused.
		getActivity().getLoaderManager().restartLoader(mLoaderId, null,
				this);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
			                        long id) {
				Cursor item = (Cursor) parent.getItemAtPosition(position);
				// False, because the item already comes from the last-view list.
				playVideos(getActivity(), item, position, false);
			}
		});

	}

	@Override
	public void onDestroyView() {
		// each view starts a loader of its own id, and ends it when the view goes
		getActivity().getLoaderManager().destroyLoader(mLoaderId);
		super.onDestroyView();
	}

	protected int getLoaderId() {
		return LOADER_ID++;
	}
	@Override
	protected Loader<Cursor> getCursorLoader(int id, Bundle args) {
		StringBuilder where = new StringBuilder();
		// The last-view table is queried here, when the loader is created, not in the loader's
		// background load, with the newest DATE_ADDED first.
		Cursor c = getActivity().getContentResolver().query(
				MyProvider.LAST_VIEW_URI, null, null, null,
				MediaStore.Video.Media.DATE_ADDED + " DESC");

		if (c != null && c.moveToFirst()) {
			do {
				where.append(c.getString(c
						.getColumnIndex("track_id")));

				// A comma goes between ids but not after the last one, so ids 12, 7 and 30 give
				// "12,7,30".
				if (!c.isLast()) {
					where.append(",");
				}
			} while (c.moveToNext());
		}

		if (c != null) {
			c.close();
		}

		// With that list, the filter reads _ID IN (12,7,30). The sort order passed below is null,
		// so rows come back in the provider's default order, not in last-view order.
		String select = MediaStore.Video.Media._ID + " IN (" + where.toString()
				+ ")";

		return new CursorLoader(getActivity(),
				MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, select,
				null, null);
	}
}
