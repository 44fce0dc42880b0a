/*
 * Tests the app's data layer against Robolectric's in-memory content resolver. The MySql helpers
 * create, fill, move, rename and delete playlist and favorite rows, and each test reads the result
 * back through MyProvider's URIs or the MediaStore video table. Small helpers insert a media row
 * to get a real track id, read one column or a row count, and look for the favorite-update
 * broadcast. The nested DeviceResolver shadow is active only in the test configured with it. That
 * test makes every query run before its cursor is handed back. The last two tests cover MyUtils'
 * formatting and how it opens a video file.
 */
package eltafen.max.hdvideoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.LinkedList;

import eltafen.max.hdvideoplayer.app.MyApp;
import eltafen.max.hdvideoplayer.db.MyProvider;
import eltafen.max.hdvideoplayer.db.MySql;
import eltafen.max.hdvideoplayer.model.Track;
import eltafen.max.hdvideoplayer.utils.MyUtils;
import mediastore.MediaStoreProvider;

/** Playlists, favourites, media removal and the last-view list through MySql and MyProvider; MyUtils. */
@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {

	/**
	 * Each test gets its own directory, removed afterwards, so the files made for removeMedia and
	 * opeVideo never carry over into another test.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Inserts a row that has only a title into the video media table and builds a track whose id
	 * is the id the resolver assigned, the last segment of the returned row URI. Because the id
	 * matches a real media row, renameFavorite's write to the media title can be checked in
	 * playlistsAndFavorites.
	 */
	private Track mediaTrack(String title) {
		ContentValues values = new ContentValues();
		values.put("title", title);
		Uri row = app.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
		Track track = new Track();
		track.setId(row.getLastPathSegment());
		track.setTitle(title);
		track.setType("media");
		return track;
	}

	/**
	 * Projects only the asked column, so index 0 is that column. Returns the first matching row's
	 * value, or null when nothing matches. Try-with-resources closes the cursor either way.
	 */
	private String column(Uri uri, String column, String where, String... args) {
		try (Cursor c = app.getContentResolver().query(uri, new String[]{column}, where, args, null)) {
			return c.moveToFirst() ? c.getString(0) : null;
		}
	}

	/**
	 * A null projection returns all columns, and a null where counts every row of the table.
	 */
	private int count(Uri uri, String where, String... args) {
		try (Cursor c = app.getContentResolver().query(uri, null, where, args, null)) {
			return c.getCount();
		}
	}

	/**
	 * Scans every broadcast the application sent during the test and returns on the first one with
	 * this action.
	 */
	private boolean favoriteBroadcast() {
		for (Intent intent : shadowOf(app).getBroadcastIntents()) {
			if ("ACTION_UPDATE_MAIN_FAVORITE".equals(intent.getAction())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Names are unique: creating "A" a second time returns false.
	 */
	@Test
	public void playlistsAndFavorites() {
		assertTrue(MySql.createPlaylist(app, "A"));
		assertFalse(MySql.createPlaylist(app, "A"));
		assertTrue(MySql.createPlaylist(app, "B"));
		Track track = mediaTrack("clip");

		// Adding the track makes MyApp report it as a favorite and sends the update broadcast. The
		// favorite row stores the track's title as track_name under the playlist's name.
		assertTrue(MySql.addToPlaylist(app, track, "A"));
		assertTrue(MyApp.getInstance().isFavorite(track));
		assertTrue(favoriteBroadcast());
		assertEquals("clip", column(MyProvider.FAVORITE_URI, "track_name", "playlist_name = ?", "A"));

		// A move leaves zero rows under A and exactly one under B, rather than copying the row.
		assertTrue(MySql.moveToPlaylist(app, track, "B"));
		assertEquals(0, count(MyProvider.FAVORITE_URI, "playlist_name = ?", "A"));
		assertEquals(1, count(MyProvider.FAVORITE_URI, "playlist_name = ?", "B"));

		// The new name is written both to the favorite row and to the media store row with the
		// same _id.
		assertTrue(MySql.renameFavorite(app, track, "B", "holiday"));
		assertEquals("holiday", column(MyProvider.FAVORITE_URI, "track_name", "track_id = ?", track.getId()));
		assertEquals("holiday", column(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "title", "_id = ?", track.getId()));

		// from one playlist, then from all
		assertFalse(MySql.removeFavorite(app, track, "A"));
		// The track was already moved out of A, so removing it from A returns false. Removing it
		// from B returns true and clears its favorite status.
		assertTrue(MySql.removeFavorite(app, track, "B"));
		assertFalse(MyApp.getInstance().isFavorite(track));
		MySql.addToPlaylist(app, track, "A");
		MySql.addToPlaylist(app, track, "B");
		// An empty playlist name removes the track from every playlist, here both A and B, leaving
		// the favorites table empty.
		assertTrue(MySql.removeFavorite(app, track, ""));
		assertEquals(0, count(MyProvider.FAVORITE_URI, null));
	}

	/** As on a device, ContentResolver.query runs the query (getCount) before it returns the cursor. */
	@Implements(ContentResolver.class)
	public static class DeviceResolver extends ShadowContentResolver {
		/**
		 * Returns the same cursor the shadow resolver built. The getCount result is dropped, and
		 * its only effect is that the query runs here.
		 */
		@Implementation
		@Override
		protected Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			Cursor cursor = super.query(uri, projection, selection, args, order);
			cursor.getCount();
			return cursor;
		}
	}

	/**
	 * The Config line installs DeviceResolver for this test only, so every resolver query in it
	 * runs eagerly, including those made inside MySql.
	 */
	@Test
	@Config(shadows = DeviceResolver.class)
	public void playlistRenameDeleteAndRemoveWithoutElements() {
		Track track = mediaTrack("clip");
		MySql.createPlaylist(app, "A");
		MySql.addToPlaylist(app, track, "A");

		// A rename updates the playlist row and also the playlist_name of that playlist's favorite
		// rows.
		assertTrue(MySql.renamePlaylist(app, "A", "C"));
		assertEquals("C", column(MyProvider.PLAYLIST_URI, "playlist_name", null));
		assertEquals("C", column(MyProvider.FAVORITE_URI, "playlist_name", null));

		// Drops the playlist row but keeps its favorites, which are left with an empty
		// playlist_name.
		assertTrue(MySql.removePlaylistWithoutElements(app, "C"));
		assertEquals(0, count(MyProvider.PLAYLIST_URI, null));
		assertEquals("", column(MyProvider.FAVORITE_URI, "playlist_name", "track_id = ?", track.getId()));
		// the favorites left without a playlist take a new order
		String favorite = column(MyProvider.FAVORITE_URI, "_id", null);
		// The ids are listed in their new order, with "" naming the group of favorites without a
		// playlist. The favorite is second in the list, after "0", and ends with position_playlist
		// 1.
		MySql.setNewPosition(app, new LinkedList<>(Arrays.asList("0", favorite)), "");
		assertEquals("1", column(MyProvider.FAVORITE_URI, "position_playlist", null));

		MySql.createPlaylist(app, "D");
		MySql.addToPlaylist(app, track, "D");
		// Deleting a playlist that has tracks removes both its row and its favorite rows, and
		// returns true.
		assertTrue(MySql.deletePlaylist(app, "D"));
		assertEquals(0, count(MyProvider.PLAYLIST_URI, null));
		assertEquals(0, count(MyProvider.FAVORITE_URI, "playlist_name = ?", "D"));
		// an empty playlist goes, but reports false
		MySql.createPlaylist(app, "E");
		assertFalse(MySql.deletePlaylist(app, "E"));
		assertEquals(0, count(MyProvider.PLAYLIST_URI, null));
	}

	@Test
	public void removeMediaDeletesFileRowAndFavorite() throws Exception {
		File video = new File(tmp.newFolder("Movies"), "a.mp4");
		video.createNewFile();
		// MediaStoreProvider.addFolder puts the folder's file into the video table. It is the only
		// row, so a null where in the next line yields its _id.
		MediaStoreProvider.addFolder(app, video.getParentFile());
		Track track = new Track();
		track.setId(column(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "_id", null));
		track.setType("media");
		MySql.createPlaylist(app, "A");
		MySql.addToPlaylist(app, track, "A");

		// a missing file changes nothing
		assertFalse(MySql.removeMedia(app, track.getId(), video.getPath() + ".gone"));
		assertEquals(1, count(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null));

		// With the real path, the file is deleted and the media row and favorite row are removed,
		// so the track is no longer a favorite.
		assertTrue(MySql.removeMedia(app, track.getId(), video.getPath()));
		assertFalse(video.exists());
		assertEquals(0, count(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null));
		assertEquals(0, count(MyProvider.FAVORITE_URI, null));
		assertFalse(MyApp.getInstance().isFavorite(track));
	}

	@Test
	public void lastViewAddsARowPerView() {
		Track track = mediaTrack("clip");
		// Two views of the same track both succeed and leave two rows, so the last-view list keeps
		// repeats.
		assertTrue(MySql.addToLastView(app, track));
		assertTrue(MySql.addToLastView(app, track));
		assertEquals(2, count(MyProvider.LAST_VIEW_URI, "track_id = ?", track.getId()));
	}

	@Test
	public void formats() {
		// 65 s gives "01:05", minutes and seconds both two digits. 3725 s is 1 h 2 min 5 s and
		// gives "1:02:05", with the hour unpadded.
		assertEquals("01:05", MyUtils.secondsToString(65));
		assertEquals("1:02:05", MyUtils.secondsToString(3725));
		// Below 1024 the size stays in bytes. 1536 is 1.5 × 1024, shown as KB, and 2L << 30 is 2 ×
		// 2^30, shown as GB. The expected strings use String.format, so the decimal separator
		// follows the default locale as the code under test does.
		assertEquals("1023 B", MyUtils.getFileSizeString(1023));
		assertEquals(String.format("%.1f KB", 1.5), MyUtils.getFileSizeString(1536));
		assertEquals(String.format("%.1f GB", 2.0), MyUtils.getFileSizeString(2L << 30));
		// Unix seconds, shown in UTC
		assertEquals("2023-11-14", MyUtils.convertDateToString(1700000000L));
	}

	@Test
	public void opeVideoRefusalsAndLaunch() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// An empty path and a path to a file that does not exist both give the file-not-found
		// toast.
		MyUtils.opeVideo(activity, "");
		assertEquals(app.getString(R.string.msg_file_not_found), ShadowToast.getTextOfLatestToast());
		// Clearing the toast record makes the next assertion see a toast from the second call, not
		// the one left from the first.
		ShadowToast.reset();
		MyUtils.opeVideo(activity, tmp.getRoot() + "/missing.mp4");
		assertEquals(app.getString(R.string.msg_file_not_found), ShadowToast.getTextOfLatestToast());

		// The file exists, but nothing resolves a view intent for it yet, so opeVideo shows the
		// no-app toast and starts nothing.
		File video = tmp.newFile("a.mp4");
		MyUtils.opeVideo(activity, video.getPath());
		assertEquals(app.getString(R.string.msg_no_app_to_launch_file), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());

		// After a viewer is registered for a VIEW intent on the file's URI with type video/mp4,
		// opeVideo starts an activity whose data is that same URI.
		ResolveInfo viewer = new ResolveInfo();
		viewer.activityInfo = new ActivityInfo();
		viewer.activityInfo.packageName = "some.viewer";
		viewer.activityInfo.name = "some.viewer.Main";
		Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(video), "video/mp4");
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(view, viewer);
		MyUtils.opeVideo(activity, video.getPath());
		assertEquals(view.getData(), shadowOf(activity).getNextStartedActivity().getData());
	}
}
