/*
 * Searches MediaStore videos by title, using a query passed through newInstance. Results fill the
 * same list or grid as VideoMedia, and a click plays them with saving to last view. The loader id
 * never changes, so a new search restarts that same loader.
 */
package eltafen.max.hdvideoplayer.fragment;

import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;

import eltafen.max.hdvideoplayer.R;
import eltafen.max.hdvideoplayer.adapter.VideoAdapter;

public class SearchMedia extends VideoMedia {
	private String mQuery;

	/**
	 * This id is never incremented, unlike VideoMedia's, so restartLoader replaces the previous
	 * search's loader and results.
	 */
	protected static int LOADER_ID = "SearchMedia".hashCode();
	private int mOrder;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {
		View rootView = inflater.inflate(getLayout(), container, false);

		grid = (AbsListView) rootView.findViewById(R.id.grid);
		initList();
		return rootView;
	}

	public static SearchMedia newInstance(String query) {
		Bundle bundle = new Bundle();
		bundle.putString("EXTRA_QUERY", query);
		SearchMedia frag = new SearchMedia();
		frag.setArguments(bundle);
		return frag;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle data = getArguments();
		// Without arguments mQuery stays null, and the loader below then lists every video.
		if (data != null)
			mQuery = data.getString("EXTRA_QUERY");

	}

	@Override
	protected void initList() {
		String[] headers = new String[] { MediaStore.Video.Media.TITLE };
		int[] views = new int[] { R.id.title };
		adapter = new VideoAdapter(getActivity(), R.layout.row_video, null,
				headers, views);
		grid.setAdapter(adapter);

		getActivity().getLoaderManager().restartLoader(LOADER_ID, null, this);

		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
			                        long id) {
				Cursor item = (Cursor) parent.getItemAtPosition(position);
				// True, so a video played from the results is stored in last view.
				playVideos(getActivity(), item, position, true);
			}
		});
	}

	@Override
	protected Loader<Cursor> getCursorLoader(int id, Bundle args) {
		String select = null;
		String[] selectArgs = null;
		// "cat" becomes the bound pattern "%cat%", which matches any title containing cat. SQLite
		// LIKE ignores ASCII case, and a % or _ typed by the user still acts as a wildcard.
		if (!TextUtils.isEmpty(mQuery)) {
			select = MediaStore.Video.Media.TITLE + " like ?";
			selectArgs = new String[]{"%"+mQuery+"%"};

		}

		Log.i("getCursorLoader", mQuery);
		Log.i("getCursorLoader", select + "");
		return new CursorLoader(getActivity(),
				MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, select,
				selectArgs, null);
	}
}
