/*
 * Lists MediaStore videos from one folder, chosen by a display name passed through newInstance.
 * The "all" label lists every video instead.
 */
package eltafen.max.hdvideoplayer.fragment;

import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;

import eltafen.max.hdvideoplayer.R;

public class MediaByCategory extends VideoMedia {
	private String mCategoryId;

	private String mAllString;

	public static MediaByCategory newInstance(String id) {
		Bundle args = new Bundle();
		args.putString("EXTRA_ID", id);
		MediaByCategory f = new MediaByCategory();
		f.setArguments(args);
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Bundle args = getArguments();
		// The arguments come from newInstance; a fragment built another way has none, and this
		// line throws.
		mCategoryId = args.getString("EXTRA_ID");
		mAllString = getString(R.string.all);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected Loader<Cursor> getCursorLoader(int id, Bundle args) {
		String select = null;
		String[] selectArgs = null;
		// "Camera", for example, gives BUCKET_DISPLAY_NAME = ? bound to Camera. The "all" label
		// leaves both values null, so every external video is listed.
		if (!mAllString.equals(mCategoryId)) {
			select = MediaStore.Video.Media.BUCKET_DISPLAY_NAME + " = ?";
			selectArgs = new String[]{mCategoryId};
		}
		return new CursorLoader(getActivity(),
				MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, select,
				selectArgs, null);
	}
}
