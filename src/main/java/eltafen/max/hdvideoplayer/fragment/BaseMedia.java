/*
 * Base for list fragments that fill a SimpleCursorAdapter from a Loader. Subclasses set adapter
 * and build the loader in getCursorLoader. onCreateLoader delegates there, onLoadFinished swaps
 * the result into the adapter, and onLoaderReset detaches it.
 */
package eltafen.max.hdvideoplayer.fragment;

import android.app.LoaderManager;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.AbsListView;
import android.widget.SimpleCursorAdapter;

public abstract class BaseMedia extends ListFragment implements
		LoaderManager.LoaderCallbacks<Cursor> {

	protected static int LOADER_ID = 3242234;

	protected final String TAG = getClass().getSimpleName();

	protected Class<?> clz = getClass();

	protected String id;

	protected boolean isFirstCall = true;

	protected AbsListView grid;

	protected SimpleCursorAdapter adapter;

	protected int currentPosition;;

	/**
	 * Sort order for media queries, with the newest DATE_ADDED first.
	 */
	protected static final String sort = MediaStore.Images.ImageColumns.DATE_ADDED
			+ " DESC";


	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		return getCursorLoader(id, args);
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
		// A result that arrives before a subclass has created the adapter, or that has no cursor,
		// is dropped, and the adapter keeps showing what it had.
		if (adapter != null && cursor != null) {
			adapter.swapCursor(cursor);
		}
	}

	protected abstract Loader<Cursor> getCursorLoader(int id, Bundle args);

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		if (adapter != null) {
			adapter.swapCursor(null);
		}
	}
}
