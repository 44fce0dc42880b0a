/*
 * Drives the track menu activity, one test per entry, and checks both what the entry changed
 * (files, media-store rows, playlist rows) and whether the menu finished. setUp writes a 2048-byte
 * clip.mp4 into a fresh Movies folder, registers that folder with MediaStoreProvider, and builds
 * the Track from the row this produces, so each test starts from that one video. Each menu is
 * built from an intent carrying the Track, the favourite flag and a playlist name. Screens the
 * menu opens are built again from the intent it recorded and then driven by hand. Writes that
 * finish later are awaited with waitFor, which runs the main looper, and playlist membership is
 * counted through MyProvider.FAVORITE_URI. PlaylistScreensTest reuses the static helpers.
 */
package eltafen.max.hdvideoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import eltafen.max.hdvideoplayer.app.MyApp;
import eltafen.max.hdvideoplayer.db.MyProvider;
import eltafen.max.hdvideoplayer.db.MySql;
import eltafen.max.hdvideoplayer.model.Track;
import eltafen.max.hdvideoplayer.player_video.VideoPlayerActivity;
import mediastore.MediaStoreProvider;

/** The track menu: one test per entry, opened as the lists open it, then the rules it rests on. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	/**
	 * Gives each test its own root folder for the video files.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private final Application app = RuntimeEnvironment.getApplication();
	private File file;
	private Track track;

	@Before
	public void setUp() throws Exception {
		// The folder name matters: it becomes the track's bucket name, which
		// categoryOpensTheFolderGallery expects to read as "Movies".
		file = video(tmp.newFolder("Movies"), "clip.mp4");
		MediaStoreProvider.addFolder(app, file.getParentFile());
		// Must come after addFolder, because track reads the row that addFolder creates.
		track = track(app, file);
	}

	/**
	 * Writes 2048 zero bytes; the info test expects this length to show as "Size: 2.0 KB" (2048 /
	 * 1024 = 2.0).
	 */
	static File video(File dir, String name) throws Exception {
		File f = new File(dir, name);
		Files.write(f.toPath(), new byte[2048]);
		return f;
	}

	/** The Track a list builds for a media-store row (VideoAdapter). */
	static Track track(Context ctx, File f) {
		// Looks the row up by its _data path; if there is no row, moveToFirst returns false and
		// the getString calls throw.
		try (Cursor c = ctx.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null,
				"_data = ?", new String[]{f.getPath()}, null)) {
			c.moveToFirst();
			Track t = new Track();
			t.setId(c.getString(c.getColumnIndex("_id")));
			t.setTitle(c.getString(c.getColumnIndex("title")));
			t.setPath(f.getPath());
			// The bucket name is what the menu shows as its category entry; a null here hides that
			// entry.
			t.setChannelTitle(c.getString(c.getColumnIndex("bucket_display_name")));
			t.setType("media");
			return t;
		}
	}

	/** Runs the main looper until cond holds: the screens write from worker threads. */
	static void waitFor(BooleanSupplier cond) throws InterruptedException {
		// Gives up after 300 rounds of idling plus a 10 ms sleep each, so after about three
		// seconds of sleeping.
		for (int i = 0; i < 300 && !cond.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		// Without this final check, a wait that timed out would let the test go on silently.
		assertTrue(cond.getAsBoolean());
	}

	/**
	 * A null where counts every row of uri, as the delete test does.
	 */
	static int rows(Context ctx, Uri uri, String where, String... args) {
		try (Cursor c = ctx.getContentResolver().query(uri, null, where, args, null)) {
			return c.getCount();
		}
	}

	static int inPlaylist(Context ctx, Track t, String playlist) {
		// Counts rows, not distinct tracks: a track added twice to one playlist counts 2.
		return rows(ctx, MyProvider.FAVORITE_URI, "track_id = ? AND playlist_name = ?", t.getId(), playlist);
	}

	/** Clicks the playlist row with that name once the list shows it. */
	static void pick(ListView list, String name) throws InterruptedException {
		// The position is looked up again because waitFor keeps no result; the click then uses a
		// freshly built row view and that row's id.
		waitFor(() -> position(list, name) >= 0);
		int p = position(list, name);
		list.performItemClick(list.getAdapter().getView(p, null, list), p, list.getItemIdAtPosition(p));
	}

	/**
	 * Builds each row through the adapter and compares its R.id.title text exactly; returns -1
	 * while no row matches, which is what pick waits on.
	 */
	private static int position(ListView list, String name) {
		for (int p = 0; p < list.getCount(); p++) {
			TextView row = list.getAdapter().getView(p, null, list).findViewById(R.id.title);
			if (name.equals(row.getText().toString())) {
				return p;
			}
		}
		return -1;
	}

	private Eltafen_MenuActivitymain menu(Intent intent) {
		return Robolectric.buildActivity(Eltafen_MenuActivitymain.class, intent).setup().get();
	}

	private Intent intent(boolean favorite, String playlist) {
		return new Intent(app, Eltafen_MenuActivitymain.class).putExtra("EXTRA_TRACK", (Parcelable) track)
				.putExtra("EXTRA_IS_FAVORITE", favorite).putExtra("EXTRA_PLAYLIST_NAME", playlist);
	}

	/**
	 * Clicks OK on the latest alert dialog, then idles the main looper so work posted by the click
	 * runs before the next assertion.
	 */
	private static void confirm() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void addToPlaylistCreatesOneAndAddsTheTrack() throws Exception {
		Eltafen_MenuActivitymain menu = menu(intent(false, null));
		// Add finishes the menu at once and starts the move-to-playlist screen, which is built
		// here from the recorded intent.
		menu.findViewById(R.id.menuAddToFavorite).performClick();
		assertTrue(menu.isFinishing());
		Activity screen = Robolectric.buildActivity(Eltafen_ActivityMoveToPlaylist.class,
				shadowOf(menu).getNextStartedActivity()).setup().get();
		screen.findViewById(R.id.newButton).performClick();
		ShadowActivity.IntentForResult create = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(Eltafen_ActivityCreatePlaylist.class.getName(), create.intent.getComponent().getClassName());
		// Returning RESULT_OK with a name takes the place of typing it into the create-playlist
		// screen; the move screen then creates that playlist and lists it.
		shadowOf(screen).receiveResult(create.intent, Activity.RESULT_OK,
				new Intent().putExtra("EXTRA_ALBUM_TITLE", "Road trip"));
		pick(screen.findViewById(R.id.grid), "Road trip");
		waitFor(screen::isFinishing);
		// The toast is the track title, a space, then the added_in_favorite text.
		assertEquals("clip " + app.getString(R.string.added_in_favorite), ShadowToast.getTextOfLatestToast());
		assertEquals(1, inPlaylist(app, track, "Road trip"));
		assertTrue(MyApp.getInstance().isFavorite(track));
	}

	@Test
	public void moveClosesTheMenuOnlyWhenTheMoveWorked() throws Exception {
		MySql.createPlaylist(app, "A");
		MySql.createPlaylist(app, "B");
		MySql.addToPlaylist(app, track, "A");
		// Opened as a favourite of playlist A, so the move entry is shown.
		Eltafen_MenuActivitymain menu = menu(intent(true, "A"));
		menu.findViewById(R.id.moveFavorite).performClick();
		ShadowActivity.IntentForResult move = shadowOf(menu).getNextStartedActivityForResult();
		Activity screen = Robolectric.buildActivity(Eltafen_ActivityMoveToAnotherPlaylist.class, move.intent).setup().get();
		pick(screen.findViewById(R.id.grid), "B");
		waitFor(screen::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		assertEquals("clip " + app.getString(R.string.moved_to_playlist) + " B", ShadowToast.getTextOfLatestToast());
		assertEquals(0, inPlaylist(app, track, "A"));
		assertEquals(1, inPlaylist(app, track, "B"));

		// The menu's own result handling: a canceled move leaves it open, an OK result closes it
		// and sends ACTION_UPDATE_MAIN_FAVORITE, read here as the first broadcast the application
		// recorded.
		shadowOf(menu).receiveResult(move.intent, Activity.RESULT_CANCELED, null);
		assertFalse(menu.isFinishing());
		shadowOf(menu).receiveResult(move.intent, Activity.RESULT_OK, null);
		assertTrue(menu.isFinishing());
		assertEquals("ACTION_UPDATE_MAIN_FAVORITE", shadowOf(app).getBroadcastIntents().get(0).getAction());
	}

	@Test
	public void removeTakesTheTrackOutOfThatPlaylistOnly() throws Exception {
		MySql.addToPlaylist(app, track, "A");
		MySql.addToPlaylist(app, track, "B");
		Eltafen_MenuActivitymain menu = menu(intent(true, "A"));
		// Remove asks for confirmation; the menu finishes right away, while the row's removal is
		// awaited because it completes later.
		menu.findViewById(R.id.menuRemoveToFavorite).performClick();
		confirm();
		assertTrue(menu.isFinishing());
		waitFor(() -> inPlaylist(app, track, "A") == 0);
		assertEquals(1, inPlaylist(app, track, "B"));
	}

	@Test
	public void renameRefusesABlankNameAndRenamesEverywhere() throws Exception {
		MySql.addToPlaylist(app, track, "A");
		Eltafen_MenuActivitymain menu = menu(intent(true, "A"));
		// Empty and whitespace-only names are refused and leave the menu open; only "Holiday"
		// closes it.
		for (String name : new String[]{"", "  ", "Holiday"}) {
			menu.findViewById(R.id.menuEditFavorite).performClick();
			EditText edit = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.titleEdit);
			// Each time the dialog opens, the field holds the current title, even after a refused
			// name.
			assertEquals("clip", edit.getText().toString());
			edit.setText(name);
			confirm();
			assertEquals(name.equals("Holiday"), menu.isFinishing());
		}
		// After the successful rename, the latest toast is still the empty_field one from the "  "
		// attempt.
		assertEquals(app.getString(R.string.empty_field), ShadowToast.getTextOfLatestToast());
		// The rename reaches both the media-store title and the playlist row's track_name.
		waitFor(() -> rows(app, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "title = 'Holiday'") == 1);
		waitFor(() -> rows(app, MyProvider.FAVORITE_URI, "track_name = 'Holiday'") == 1);
	}

	@Test
	public void openPlaysTheVideoExceptFromThePlayer() {
		Eltafen_MenuActivitymain menu = menu(intent(false, null));
		menu.findViewById(R.id.menuOpenVideo).performClick();
		Intent next = shadowOf(menu).getNextStartedActivity();
		assertEquals(VideoPlayerActivity.class.getName(), next.getComponent().getClassName());
		// The player gets the track inside an EXTRA_VIDEOS list, this file first.
		ArrayList<Track> videos = next.getParcelableArrayListExtra("EXTRA_VIDEOS");
		assertEquals(file.getPath(), videos.get(0).getPath());
		assertTrue(menu.isFinishing());

		// Opened from the player, the menu hides the open entry.
		menu = menu(intent(false, null).putExtra("EXTRA_IS_FROM_PLAYER", true));
		assertEquals(View.GONE, menu.findViewById(R.id.menuOpenVideo).getVisibility());
	}

	@Test
	public void shareOffersAChooserOrSaysItCannot() {
		Eltafen_MenuActivitymain menu = menu(intent(false, null));
		menu.findViewById(R.id.menuShareLink).performClick();
		assertEquals(app.getString(R.string.cannot_share), ShadowToast.getTextOfLatestToast());
		assertTrue(menu.isFinishing());

		ResolveInfo taker = new ResolveInfo();
		taker.activityInfo = new ActivityInfo();
		taker.activityInfo.packageName = "taker";
		taker.activityInfo.name = "taker.Share";
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("video/*"), taker);
		menu = menu(intent(false, null));
		menu.findViewById(R.id.menuShareLink).performClick();
		Intent chooser = shadowOf(menu).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("video/*", send.getType());
		// The stream Uri's path must point at the track's file.
		assertEquals(file.getPath(), new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()).getPath());
	}

	@Test
	public void categoryOpensTheFolderGallery() throws Exception {
		// A second folder with its own video, so a gallery count of 1 shows that only Movies is
		// listed.
		MediaStoreProvider.addFolder(app, video(tmp.newFolder("Clips"), "other.mp4").getParentFile());
		Eltafen_MenuActivitymain menu = menu(intent(false, null));
		TextView category = menu.findViewById(R.id.menuCategory);
		assertEquals("Movies", category.getText().toString());
		category.performClick();
		assertTrue(menu.isFinishing());
		Activity gallery = Robolectric.buildActivity(Eltafen_ActivityGallery.class,
				shadowOf(menu).getNextStartedActivity()).setup().get();
		assertEquals("Movies", ((TextView) gallery.findViewById(R.id.title)).getText().toString());
		// The gallery's list may sit deep in the layout, so it is found by walking the views; a
		// count of 1 means clip.mp4 alone.
		waitFor(() -> list(gallery.findViewById(R.id.main)) != null && list(gallery.findViewById(R.id.main)).getCount() == 1);
		gallery.findViewById(R.id.titleImage).performClick();
		assertTrue(gallery.isFinishing());

		// A track with no bucket name gets a menu whose category entry is hidden.
		track.setChannelTitle(null);
		assertEquals(View.GONE, menu(intent(false, null)).findViewById(R.id.menuCategory).getVisibility());
	}

	/**
	 * Depth-first search that returns the first AdapterView found, or null if there is none.
	 */
	private static AdapterView<?> list(View view) {
		if (view instanceof AdapterView) {
			return (AdapterView<?>) view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			AdapterView<?> found = list(((ViewGroup) view).getChildAt(i));
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	@Test
	public void deleteRemovesFileRowAndFavouritesOrSaysItCannot() throws Exception {
		MySql.addToPlaylist(app, track, "A");
		Eltafen_MenuActivitymain menu = menu(intent(false, null));
		// The first delete removes the file, its media-store row and its playlist rows.
		menu.findViewById(R.id.menuDelete).performClick();
		confirm();
		assertTrue(menu.isFinishing());
		assertFalse(file.exists());
		// setUp registered one video, so no row may be left at all.
		assertEquals(0, rows(app, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null));
		assertEquals(0, inPlaylist(app, track, "A"));

		// Deleting the same track again, now without a file, shows cannot_delete_file and leaves
		// the menu open.
		menu = menu(intent(false, null));
		menu.findViewById(R.id.menuDelete).performClick();
		confirm();
		assertEquals(app.getString(R.string.cannot_delete_file), ShadowToast.getTextOfLatestToast());
		assertFalse(menu.isFinishing());
	}

	@Test
	public void infoShowsTheFileAndTheMediaDetails() {
		// Robolectric's retriever looks metadata up by a source key; this transform turns any file
		// descriptor into the key "clip", so the metadata added below is found.
		DataSource.setFileDescriptorTransform((fd, offset) -> "clip");
		try {
			ShadowMediaMetadataRetriever.addMetadata("clip", MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "640");
			ShadowMediaMetadataRetriever.addMetadata("clip", MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "360");
			// 125000 ms is 125 s, that is 2 min 5 s, expected as "Duration: 02:05".
			ShadowMediaMetadataRetriever.addMetadata("clip", MediaMetadataRetriever.METADATA_KEY_DURATION, "125000");
			menu(intent(false, null)).findViewById(R.id.menuInfo).performClick();
		} finally {
			// Puts back a key built from the descriptor and offset, so later tests don't read this
			// metadata.
			DataSource.setFileDescriptorTransform((fd, offset) -> fd.toString() + offset);
		}
		ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("clip", dialog.getTitle().toString());
		String info = dialog.getMessage().toString();
		for (String line : new String[]{"Width: 640", "Height: 360", "Duration: 02:05", "Size: 2.0 KB",
				"Readable: Yes", "Writable: Yes", "Modified: ", "Full path: " + file.getAbsolutePath()}) {
			assertTrue(info, info.contains(line));
		}
	}

	@Test
	public void favouriteEntriesFollowTheExtraOrTheFavouriteMap() {
		int[] favoriteOnly = {R.id.moveFavorite, R.id.menuRemoveToFavorite};
		Eltafen_MenuActivitymain menu = menu(intent(false, null));
		for (int id : favoriteOnly) {
			assertEquals(View.GONE, menu.findViewById(id).getVisibility());
		}
		assertEquals(View.VISIBLE, menu.findViewById(R.id.menuAddToFavorite).getVisibility());
		assertEquals(View.VISIBLE, menu.findViewById(R.id.menuEditFavorite).getVisibility());

		// Built before the track is put in the favourite map, so this menu shows the favourite
		// entries from the extra alone.
		Eltafen_MenuActivitymain favorite = menu(intent(true, "A"));
		// After this, a menu with the extra set to false still shows the favourite entries, taken
		// from MyApp's favourite map.
		MyApp.getInstance().addToFavoriteMap(track);
		for (Eltafen_MenuActivitymain m : new Eltafen_MenuActivitymain[]{favorite, menu(intent(false, null))}) {
			menu = m;
			for (int id : favoriteOnly) {
				assertEquals(View.VISIBLE, menu.findViewById(id).getVisibility());
			}
			assertEquals(View.GONE, menu.findViewById(R.id.menuAddToFavorite).getVisibility());
		}
	}
}
