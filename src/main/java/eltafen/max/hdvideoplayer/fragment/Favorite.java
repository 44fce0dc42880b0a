/*
 * Shows the tracks of one named playlist from the favorites content provider in a grid, and plays
 * the tapped track when it is a video. createInstance stores the playlist id and name as
 * arguments, and onCreate reads them back. onCreateView inflates the layout and calls initList,
 * which attaches a FavoriteAdapter and restarts a loader whose query, built in getCursorLoader,
 * filters favorites by playlist name. The loader runs on the activity's LoaderManager under a
 * fresh id for each view, and onDestroyView destroys it.
 */
package eltafen.max.hdvideoplayer.fragment;

import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;

import java.util.ArrayList;

import eltafen.max.hdvideoplayer.R;
import eltafen.max.hdvideoplayer.adapter.FavoriteAdapter;
import eltafen.max.hdvideoplayer.db.MyProvider;
import eltafen.max.hdvideoplayer.db.MySql;
import eltafen.max.hdvideoplayer.model.Track;
import eltafen.max.hdvideoplayer.utils.MyUtils;

public class Favorite extends DBFragment {

	protected AbsListView grid;

	/**
	 * Shared by all instances: getLoaderId hands out this value and then increments it.
	 */
	protected static int LOADER_ID = "Favorite".hashCode();

	private String mPlaylistId;

	private int mLoaderId;

	private String mPlaylistName;

	public static Favorite createInstance(String playlistId, String playlistName) {
		Favorite fragment = new Favorite();

		// Supply playlist id, name as an argument.
		Bundle args = new Bundle();
		// These keys must match the ones read back in onCreate.
		args.putString("EXTRA_PLAYLIST_ID", playlistId);
		args.putString("EXTRA_PLAYLIST_NAME", playlistName);
		fragment.setArguments(args);

		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle bundle = getArguments();
		if (bundle != null) {

			// Retrieve playlist id and name.
			mPlaylistId = bundle.getString("EXTRA_PLAYLIST_ID");
			mPlaylistName = bundle.getString("EXTRA_PLAYLIST_NAME");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View view = inflater.inflate(getLayout(), container, false);
		grid = (AbsListView) view.findViewById(R.id.grid);

		initList();

		return view;
	}

	/**
	 * Copies each row into a Track by column name, then closes the cursor, so callers must not use
	 * it afterwards. A null or empty cursor yields an empty list.
	 */
	protected ArrayList<Track> initTracks(Cursor cursor) {
		ArrayList<Track> tracks = new ArrayList<Track>();
		Track track;
		if (cursor != null && cursor.moveToFirst()) {
			do {
				track = new Track();

				String track_id = cursor.getString(cursor
						.getColumnIndex("track_id"));
				String track_title = cursor.getString(cursor
						.getColumnIndex("track_name"));
				String track_path = cursor.getString(cursor
						.getColumnIndex("stream"));
				String thumbnail_Url = cursor.getString(cursor
						.getColumnIndex("artwork"));
				String track_duration = cursor.getString(cursor
						.getColumnIndex("track_duration"));
				String track_timePublished = cursor.getString(cursor
						.getColumnIndex("publishedAt"));
				String track_category = cursor.getString(cursor
						.getColumnIndex("type"));

				track.setId(track_id);
				track.setTitle(track_title);
				track.setPath(track_path);
				track.setType(track_category);
				track.setThumbnailURL(thumbnail_Url);
				track.setDuration(track_duration);
				track.setPublisgedAt(track_timePublished);

				tracks.add(track);
			} while (cursor.moveToNext());
		}

		if (cursor != null) {
			cursor.close();
		}
		return tracks;
	}

	protected void initList() {
		String[] uiBindFrom = new String[]{"track_name"};
		int[] uiBindTo = new int[]{R.id.title};
		// Starts with no cursor, so the list stays empty until onLoadFinished swaps in the loaded
		// one.
		adapter = new FavoriteAdapter(getActivity(), R.layout.row_video, null, uiBindFrom,
				uiBindTo, mPlaylistName);
		grid.setAdapter(adapter);

		// Starts a new or restarts an existing Loader in this manager
		mLoaderId = getLoaderId();
		getActivity().getLoaderManager().restartLoader(mLoaderId, null, this);

		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemClicked,
									int position, long id) {

				Cursor itemCursor = (Cursor) parent.getItemAtPosition(position);
				Track track = MySql.initTrack(itemCursor);

				// Tapping a track that is not a video does nothing.
				if (track.isVideo()) {
					MyUtils.playVideo(getActivity(), track, true);
				}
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
		// Post-increment: the first view gets the starting value, the next gets that value plus
		// one, and so on, so no two views share a loader id.
		return LOADER_ID++;
	}

	@Override
	protected Loader<Cursor> getCursorLoader(int id, Bundle args) {

		String[] args_list = new String[1];
		// The single argument fills the ? in the filter, matching rows whose playlist_name equals
		// the name from the arguments. The null projection returns all columns, and the null sort
		// order leaves ordering to the provider.
		args_list[0] = mPlaylistName;

		return new CursorLoader(getActivity(), MyProvider.FAVORITE_URI, null,
				"playlist_name = ?", args_list, null);
	}

}
