package eltafen.max.hdvideoplayer.fragment;

import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;

/**
 * All MediaStore videos in one of the orders entries_sort names, chosen by its index.
 */
public class VideosBySort extends VideoMedia {

	/**
	 * Same order as entries_sort: date added (newest first), title (regardless of case), duration,
	 * size.
	 */
	private static final String[] SORT_ORDERS = new String[] { sort,
			MediaStore.Video.Media.TITLE + " COLLATE NOCASE", MediaStore.Video.Media.DURATION,
			MediaStore.Video.Media.SIZE };

	/**
	 * Index into SORT_ORDERS, so it must be 0 to 3.
	 */
	private int mSortIndex;

	public static VideosBySort newInstance(int sortIndex) {
		Bundle args = new Bundle();
		args.putInt("EXTRA_SORT", sortIndex);
		VideosBySort f = new VideosBySort();
		f.setArguments(args);
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A missing argument reads as 0, the first order. An index outside 0 to 3 throws
		// ArrayIndexOutOfBoundsException when the loader is built.
		mSortIndex = getArguments().getInt("EXTRA_SORT");
	}

	@Override
	protected Loader<Cursor> getCursorLoader(int id, Bundle args) {
		// A null projection and null selection give every column of every video.
		return new CursorLoader(getActivity(),
				MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, null,
				SORT_ORDERS[mSortIndex]);
	}
}
