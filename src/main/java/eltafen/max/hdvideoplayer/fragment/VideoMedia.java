/*
 * Lists every external MediaStore video in the layout chosen by getLayout. Each view starts a
 * loader under a new id, with the fragment as callbacks, and destroys it when the view is torn
 * down. Subclasses change what is listed by overriding getCursorLoader. A click plays the row
 * through playVideos and saves it to last view.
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

public class VideoMedia extends BaseMedia {
	/**
	 * The start value is the hash of a fixed string; each view takes the current value, and
	 * getLoaderId then increments it.
	 */
	protected static int LOADER_ID = "VideoMedia".hashCode();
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
		// The loader gets its cursor from getCursorLoader, so subclasses filter the list without
		// touching this setup.
		getActivity().getLoaderManager().restartLoader(mLoaderId, null,
				this);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
			                        long id) {
				Cursor item = (Cursor) parent.getItemAtPosition(position);

				// The adapter returns its cursor moved to the clicked row, which is the state
				// playVideos expects.
				playVideos(getActivity(), item, position, true);
			}
		});
	}

	@Override
	public void onDestroyView() {
		// each view starts a loader of its own id, and ends it when the view goes
		getActivity().getLoaderManager().destroyLoader(mLoaderId);
		super.onDestroyView();
	}

	private int getLoaderId() {
		return LOADER_ID++;
	}

	@Override
	protected Loader<Cursor> getCursorLoader(int id, Bundle args) {
		// No selection and no sort order, so all external videos come back in the provider's
		// default order.
		return new CursorLoader(getActivity(),
				MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, null,
				null);
	}
}
