/*
 * Base for list fragments backed by database cursors, with the same loader flow as BaseMedia. It
 * also keeps the latest loaded cursor in currentCursor and offers a row adapter that wires up a
 * menu button in each row. Subclasses create adapter and return their loader from getCursorLoader,
 * which onCreateLoader delegates to.
 */
package eltafen.max.hdvideoplayer.fragment;

import android.app.LoaderManager;
import android.content.Context;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.SimpleCursorAdapter;

import eltafen.max.hdvideoplayer.R;

public abstract class DBFragment extends ListFragment implements
		LoaderManager.LoaderCallbacks<Cursor> {

	protected static final int REQUEST_SONG_MENU = 0;

	protected final String TAG = getClass().getSimpleName();

	protected Class<?> clz = getClass();

	/**
	 * Derived from the runtime subclass name, so each subclass gets its own value.
	 */
	protected int LOADER_ID = clz.getSimpleName().hashCode();

	protected String id;

	protected boolean isFirstCall = true;

	protected AbsListView grid;

	protected SimpleCursorAdapter adapter;

	protected int currentPosition;

	protected Cursor currentCursor;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The instance is not retained across configuration changes, so the fragment and its
		// fields are recreated along with the activity.
		setRetainInstance(false);

	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		return getCursorLoader(id, args);
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
		if (adapter != null && cursor != null) {
			adapter.swapCursor(cursor);
			// Set only together with a swap, so a null cursor leaves the previous one in place.
			currentCursor = cursor;
		}
	}

	protected abstract Loader<Cursor> getCursorLoader(int id, Bundle args);

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		if (adapter != null) {
			// Detaching here stops the adapter from reading a cursor the loader is about to close,
			// because swapCursor does not close the old cursor itself.
			adapter.swapCursor(null);
		}
	}

	protected class CustomCursorAdapter extends SimpleCursorAdapter {

		protected LayoutInflater mInflater;

		private View.OnClickListener menuTrackListener;

		private int row;

		private Context mContext;

		public CustomCursorAdapter(Context context, int layout, Cursor c,
				String[] from, int[] to) {
			super(context, layout, c, from, to, 0);

			// Kept so getView can inflate the same layout by hand.
			row = layout;
			mContext = context;

			mInflater = LayoutInflater.from(mContext);

			menuTrackListener = new View.OnClickListener() {
				public void onClick(View v) {
					int pos = (Integer) v.getTag();
					Cursor cursor = (Cursor) getItem(pos);
				}
			};
		}

		// retrieve the row view and attach the menu button click listener
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View row = super.getView(position, convertView, parent);

			if (row == null) {
				row = View.inflate(mContext, this.row, null);
			}
			// retrieve button view in layout and set the click listener either way
			ImageButton menuButton = (ImageButton) row
					.findViewById(R.id.menuButton);
			if (menuButton != null) {
				menuButton.setOnClickListener(menuTrackListener);
				// store the position so the listener can look up the row's cursor
				menuButton.setTag(position);
			}

			return row;
		}

		public void bindView(View row, Context context, Cursor cursor) {
			super.bindView(row, context, cursor);
		}
	}
}
