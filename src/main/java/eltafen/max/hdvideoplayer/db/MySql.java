/*
 * Static helpers that turn app actions on favorites, playlists, last-viewed tracks and device
 * videos into ContentResolver calls on the provider's tables and the MediaStore video table.
 * Favorites belong to a playlist through the playlist_name text, so renaming or deleting a
 * playlist touches both tables by name. Results are reduced to booleans from the row count or
 * returned URI, and many methods swallow exceptions into false. Adding and removing favorites also
 * updates the app's favorite map and broadcasts ACTION_UPDATE_MAIN_FAVORITE so screens can
 * refresh.
 */
package eltafen.max.hdvideoplayer.db;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;

import eltafen.max.hdvideoplayer.app.MyApp;
import eltafen.max.hdvideoplayer.model.Track;

public class MySql {
	/**
	 * Returns false for an empty path, a missing file, or a failed File.delete, and true only when
	 * the file was removed.
	 */
	private static boolean deleteFile(String path) {
		if (!TextUtils.isEmpty(path)) {
			File file = new File(path);
			if (file.exists()) {
				return file.delete();
			}
		}
		return false;
	}

	/**
	 * The file goes first. Only if it was really deleted is the MediaStore row removed, and only
	 * then are favorites with the same id removed. The same id string serves as the MediaStore _id
	 * and as the favorite track_id. The favorite removal does not change the result.
	 */
	public static boolean removeMedia(Context context, String id, String path) {
		boolean status = false;
		Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
		status = deleteFile(path);
		if (status) {
			// The id is concatenated into the selection, so a numeric id is expected.
			status = context.getContentResolver().delete(uri, "_id=" + id,
							null) > 0;
			if (status) {
				MySql.removeFavorite(context, id);
			}
		}
		return status;
	}


	/**
	 * Moves every favorite row of this track, in whatever playlist, to the new name; an exception
	 * during the update gives false.
	 */
	public static boolean moveToPlaylist(Context context,
										 Track track, final String playlistNameNew) {
		boolean status;
		ContentResolver resolver = context.getContentResolver();
		ContentValues options = new ContentValues();
		options.put("playlist_name", playlistNameNew);
		String[] arrayofString = { track.getId() };
		try {
			status = resolver.update(MyProvider.FAVORITE_URI, options,
							"track_id" + " = ?", arrayofString) > 0;
		} catch (Exception e) {
			status = false;
		}
		return status;
	}

	/**
	 * The provider returns null when the insert fails, so creating a playlist whose name already
	 * exists gives false.
	 */
	public static boolean createPlaylist(Context context, String playlistName) {
		boolean status;
		ContentResolver resolver = context.getContentResolver();
		ContentValues options = new ContentValues(1);
		options.put("playlist_name", playlistName);
		try {
			status = resolver.insert(MyProvider.PLAYLIST_URI, options) != null;
		} catch (Exception e) {
			status = false;
		}
		return status;
	}

	/**
	 * Each successful call adds a new favorite row, and track_id is not unique. The favorite map
	 * and broadcast follow only a successful insert.
	 */
	public static boolean addToPlaylist(Context context, Track track,
										String playlistName) {
		boolean status = false;
		ContentResolver resolver = context.getContentResolver();
		ContentValues options = new ContentValues();
		options.put("playlist_name", playlistName);
		options.put("track_id", track.getId());
		options.put("track_name", track.getName());
		options.put("stream", track.getPath());
		options.put("artwork", track.getThumbnailURL());
		options.put("channel_id", track.getChannelId());
		options.put("channel_title", track.getChannelTitle());
		options.put("type", track.getType());
		options.put("publishedAt", track.getPublisgedAt());
		options.put("track_duration", track.getDuration());

		try {
			status = resolver.insert(MyProvider.FAVORITE_URI, options) != null;
			if (status) {
				MyApp.getInstance().addToFavoriteMap(track);
				context.sendBroadcast(new Intent("ACTION_UPDATE_MAIN_FAVORITE")
						.putExtra("update_adapter", true));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return status;
	}

	/**
	 * Adds a new row on every call, dated by the table default; earlier rows for the same track
	 * stay.
	 */
	public static boolean addToLastView(Context context, Track track) {
		boolean status;
		ContentResolver resolver = context.getContentResolver();
		ContentValues options = new ContentValues();
		options.put("track_id", track.getId());
		try {
			status = resolver.insert(MyProvider.LAST_VIEW_URI, options) != null;
		} catch (Exception e) {
			status = false;
			e.printStackTrace();
		}
		return status;
	}

	/**
	 * Favorites go only if the playlist row was deleted. The result then comes from the favorite
	 * delete, so a playlist with no favorites reports false although its row is gone.
	 */
	public static boolean deletePlaylist(Context context, final String playlistName) {
		if (TextUtils.isEmpty(playlistName)) {
			return false;
		}

		ContentResolver resolver = context.getContentResolver();
		boolean status;
		String[] arrayofString = { playlistName };
		status = resolver.delete(MyProvider.PLAYLIST_URI,
						"playlist_name" + " = ?", arrayofString) > 0;
		if (status) {
			status = resolver.delete(MyProvider.FAVORITE_URI,
							"playlist_name" + " = ?", arrayofString) > 0;
		}
		return status;
	}

	public static boolean renamePlaylist(Context context, String playlistNameOld,
										 String playlistNameNew) {
		boolean status = false;

		// A null or empty new name returns false without touching either table.
		if (playlistNameNew != null && playlistNameNew.length() > 0) {
			Uri uri = MyProvider.PLAYLIST_URI;
			ContentResolver resolver = context.getContentResolver();
			ContentValues options = new ContentValues(1);
			options.put("playlist_name", playlistNameNew);
			String[] arrayofString = { playlistNameOld };
			status = resolver.update(uri, options,
							"playlist_name" + " = ?", arrayofString) > 0;
			// a playlist with no favorites yet is renamed all the same
			if (status) {
				// The count of favorite rows renamed does not affect the result.
				resolver.update(MyProvider.FAVORITE_URI, options,
								"playlist_name" + " = ?", arrayofString);
			}
		}
		return status;
	}

	/**
	 * With a playlist name only that playlist's row for the track is deleted; with null or empty,
	 * every favorite row of the track goes.
	 */
	public static boolean removeFavorite(Context context, Track track, final String playlistName) {
		boolean status = false;
		try {
			Log.i("removeFavorite", track.getId());
			String[] arrayofString = { track.getId() };
			String queue = "track_id" + " = ?";
			if (!TextUtils.isEmpty(playlistName)) {
				queue += " AND " + "playlist_name" + " = ?";
				arrayofString = new String[] { track.getId(), playlistName };
			}
			status = context.getContentResolver().delete(MyProvider.FAVORITE_URI, queue,
							arrayofString) > 0;
			if (status) {
				MyApp.getInstance().removeFromFavoriteMap(track);
				context.sendBroadcast(new Intent("ACTION_UPDATE_MAIN_FAVORITE")
						.putExtra("update_adapter", true));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return status;
	}

	/**
	 * Called by removeMedia; deletes all favorite rows with this id and updates the map by id.
	 * videoId + "" turns a null id into the text "null".
	 */
	public static boolean removeFavorite(Context context, String videoId) {
		boolean status = false;
		try {
			Log.i("removeFavorite", videoId + "");
			String[] arrayofString = { videoId + "" };
			String queue = "track_id" + " = ?";
			status = context.getContentResolver().delete(MyProvider.FAVORITE_URI, queue,
							arrayofString) > 0;
			if (status) {
				MyApp.getInstance().removeFromFavoriteMap(videoId);
				context.sendBroadcast(new Intent("ACTION_UPDATE_MAIN_FAVORITE")
						.putExtra("update_adapter", true));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return status;
	}

	/**
	 * Renames every favorite row of the track, then writes the same title into the MediaStore
	 * video whose _id equals the track id. The result reflects only the favorite update. If the
	 * MediaStore call throws, status stays false even though the favorites were renamed and the
	 * broadcast was sent.
	 */
	public static boolean renameFavorite(Context context, Track track, String playlistName,
										 String trackNew) {
		Log.i("editFavorite", track.getId());
		boolean status = false;
		try {
			if (!TextUtils.isEmpty(trackNew)) {
				String[] arrayofString = { track.getId() };
				ContentValues options = new ContentValues();
				options.put("track_name", trackNew);
				ContentResolver resolver = context.getContentResolver();
				int number = resolver.update(MyProvider.FAVORITE_URI, options,
								"track_id" + " = ?", arrayofString);
				if (number > 0) {
					context.sendBroadcast(new Intent(
									"ACTION_UPDATE_MAIN_FAVORITE")
									.putExtra("update_adapter", true));
				}
				ContentValues mediaStoreOptions = new ContentValues();
				mediaStoreOptions.put("title", trackNew);
				resolver.update(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
								mediaStoreOptions, "_id = ?", arrayofString);
				status = number > 0;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return status;
	}

	/**
	 * Columns are read by name, so the cursor must include all nine columns read here, as
	 * favorite-table rows do. The row's _id, positions, playlist name and date are not copied.
	 */
	public static Track initTrack(Cursor cursor) {
		Track track = new Track();

		String publishedAt = cursor.getString(cursor
						.getColumnIndex("publishedAt"));
		String trackId = cursor.getString(cursor
						.getColumnIndex("track_id"));
		String trackName = cursor.getString(cursor
						.getColumnIndex("track_name"));
		String stream = cursor.getString(cursor
						.getColumnIndex("stream"));
		String type = cursor.getString(cursor
						.getColumnIndex("type"));
		String artwork = cursor.getString(cursor
						.getColumnIndex("artwork"));
		String trackDuration = cursor.getString(cursor
						.getColumnIndex("track_duration"));
		String channelId = cursor.getString(cursor
						.getColumnIndex("channel_id"));
		String channelTitle = cursor.getString(cursor
						.getColumnIndex("channel_title"));
		track.setId(trackId);
		// Every track built here is marked as a video.
		track.setVideo(true);
		track.setDuration(trackDuration);
		track.setPath(stream);
		track.setType(type);
		track.setThumbnailURL(artwork);
		track.setTitle(trackName);
		track.setChannelId(channelId);
		track.setChannelTitle(channelTitle);
		track.setPublisgedAt(publishedAt);
		return track;
	}

	/**
	 * Each list index becomes that row's position: index 0 gets "0". The name "---art---" selects
	 * position_video, any other name, or none, position_playlist.
	 */
	public static void setNewPosition(Context context, LinkedList<String> idlist,
									  String playlistName) {
		ArrayList<ContentProviderOperation> operations;
		String position;
		operations = new ArrayList<ContentProviderOperation>();
		// Each id is concatenated into an _id selection, so the list holds favorite rows' numeric
		// _id values, not track ids.
		for (int i = 0; i < idlist.size(); i++) {
			String id = idlist.get(i);
			if (!TextUtils.isEmpty(playlistName)) {
				if (playlistName.equals("---art---")) {
					position = "position_video";
				} else {
					position = "position_playlist";
				}
			} else {
				position = "position_playlist";
			}
			// The position is passed as a string; the INTEGER column affinity stores "3" as the
			// number 3.
			operations.add(ContentProviderOperation
							.newUpdate(MyProvider.FAVORITE_URI)
							.withValue(position, String.valueOf(i))
							.withSelection("_id" + " = " + id, null)
							.build());
		}
		// All updates go in one applyBatch call. Failures are only printed and the caller gets no
		// result; on success, each operation's row count is logged.
		try {
			ContentProviderResult[] results = context.getContentResolver()
							.applyBatch(MyProvider.AUTHORITY, operations);
			for (ContentProviderResult r : results) {
				Log.i("setNewPosition()", "" + r.count);
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		} catch (OperationApplicationException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Behaves like deletePlaylist: playlist row first, favorites only if it existed, and the
	 * result comes from the favorite delete.
	 */
	public static boolean removePlaylist(Context context, String playlistName) {
		boolean status = false;
		if (TextUtils.isEmpty(playlistName)) {
			return status;
		}
		Uri uri = MyProvider.PLAYLIST_URI;
		ContentResolver resolver = context.getContentResolver();
		String[] arrayofString = { playlistName };
		status = resolver.delete(uri,
				"playlist_name" + " = ? ", arrayofString) > 0;
		if (status) {
			status = resolver.delete(MyProvider.FAVORITE_URI,
					"playlist_name" + " = ? ", arrayofString) > 0;
		}
		return status;
	}

	/**
	 * Removes the playlist but keeps its favorites, clearing their playlist_name to the empty
	 * string. The final status is the favorite update's count, so a playlist with no favorites
	 * returns false.
	 */
	public static boolean removePlaylistWithoutElements(Context context,
			String playlistName) {
		boolean status = false;
		if (TextUtils.isEmpty(playlistName)) {
			return status;
		}
		ContentResolver resolver = context.getContentResolver();
		String[] arrayofString = new String[] { playlistName };
		// look up the playlist before it is deleted, so its elements can be detached
		Cursor c = resolver.query(MyProvider.PLAYLIST_URI, null,
				"playlist_name" + " = ? ", arrayofString, null);
		status = resolver.delete(MyProvider.PLAYLIST_URI,
				"playlist_name" + " = ? ", arrayofString) > 0;
		// When no playlist row was found, favorites are left unchanged and the delete's result is
		// returned.
		if (c != null && c.moveToFirst()) {
			try {
				// The same update runs once per cursor row; since playlist names are unique, that
				// is at most once.
				while (true) {
					ContentValues options = new ContentValues();
					options.put("playlist_name", "");
					status = resolver.update(MyProvider.FAVORITE_URI, options,
							"playlist_name" + " = ? ",
							arrayofString) > 0;
					if (!c.moveToNext()) {
						break;
					}
				}
			} catch (Exception e) {
			}
		}
		if (c != null) {
			c.close();
		}
		return status;
	}


}
