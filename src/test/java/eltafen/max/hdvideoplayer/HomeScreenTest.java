/*
 * Drives Eltafen_ActivityHomeScreen, whose drawer list switches among pages that share one toolbar
 * title, one spinner and one list or grid. setUp seeds three media rows whose titles, durations,
 * sizes and dates added put them in a different order under each sort. Tests launch the home, pick
 * pages through the drawer, change the spinner and read row titles by asking the adapter for each
 * row's view. Loaders and filters finish on other threads, so settle follows every action with
 * real sleeps and main-looper idling. Some tests set static fields on Eltafen_ActivityBase or
 * Eltafen_Const before launching to change behavior.
 */
package eltafen.max.hdvideoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AutoCompleteTextView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import eltafen.max.hdvideoplayer.app.SettingsActivity;
import eltafen.max.hdvideoplayer.db.MyProvider;
import eltafen.max.hdvideoplayer.db.MySql;
import eltafen.max.hdvideoplayer.model.Track;
import eltafen.max.hdvideoplayer.player_video.VideoPlayerActivity;
import eltafen.max.hdvideoplayer.utils.MyUtils;

/** The Eltafen home screen, its drawer and its six pages. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

	private Application app;
	private Eltafen_ActivityHomeScreen home;

	@Before
	public void setUp() {
		// Runs before each test, so every test starts with the same three rows.
		app = RuntimeEnvironment.getApplication();
		// Each sort order gives another sequence of these three.
		addVideo("beach", "Movies", 10000, 500, 100);
		addVideo("alpine cat", "Clips", 20000, 900, 200);
		addVideo("city", "Movies", 30000, 100, 300);
	}

	/**
	 * The DATA path under /missing/ is never created, so an external viewer given it reports the
	 * file as not found. BUCKET_ID is the folder name's hash, so rows in the same folder share it.
	 * Duration is in milliseconds, so 30000 shows as 00:30.
	 */
	private void addVideo(String title, String folder, long duration, long size, long dateAdded) {
		ContentValues v = new ContentValues();
		v.put(MediaStore.Video.Media.DATA, "/missing/" + folder + "/" + title + ".mp4");
		v.put(MediaStore.Video.Media.TITLE, title);
		v.put(MediaStore.Video.Media.BUCKET_DISPLAY_NAME, folder);
		v.put(MediaStore.Video.Media.BUCKET_ID, String.valueOf(folder.hashCode()));
		v.put(MediaStore.Video.Media.DURATION, duration);
		v.put(MediaStore.Video.Media.SIZE, size);
		v.put(MediaStore.Video.Media.DATE_ADDED, dateAdded);
		app.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, v);
	}

	/** Loaders, filters and the last-view insert run on other threads. */
	private static void settle() {
		// Twenty rounds of a 30 ms real sleep, giving background threads time to finish. Each
		// round also advances the looper's clock 100 ms and runs the main-thread work that comes
		// due. An interrupt is rethrown unchecked, so the test fails rather than going on
		// unsettled.
		for (int i = 0; i < 20; i++) {
			try {
				Thread.sleep(30);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
	}

	/**
	 * Kept so a test can recreate the same activity, as on a configuration change.
	 */
	private ActivityController<Eltafen_ActivityHomeScreen> controller;

	/**
	 * Setup creates, starts and resumes the home. settle then waits for its first page's loader to
	 * fill the list.
	 */
	private void launch() {
		controller = Robolectric.buildActivity(Eltafen_ActivityHomeScreen.class).setup();
		home = controller.get();
		settle();
	}

	/**
	 * Opens and closes the drawer without animation around clicking the page row. The position is
	 * passed as both position and id.
	 */
	private void openPage(int position) {
		DrawerLayout drawer = home.findViewById(R.id.drawer);
		drawer.openDrawer(GravityCompat.START, false);
		ListView pages = home.findViewById(R.id.fragment_drawer);
		pages.performItemClick(pages.getChildAt(position), position, position);
		drawer.closeDrawer(GravityCompat.START, false);
		settle();
	}

	private String title() {
		return ((Toolbar) home.findViewById(R.id.toolbar_actionbar)).getTitle().toString();
	}

	private AbsListView grid() {
		return home.findViewById(R.id.grid);
	}

	/** The titles the page's rows show. */
	private List<String> shown() {
		// Builds each row with no recycled view and reads its title, so no layout pass is needed.
		List<String> titles = new ArrayList<>();
		Adapter adapter = grid().getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			titles.add(text(adapter.getView(i, null, grid()), R.id.title));
		}
		return titles;
	}

	private static String text(android.view.View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	private Spinner spinner() {
		return home.findViewById(R.id.spinner);
	}

	/**
	 * A new spinner choice reloads the list, so settle waits for the reload.
	 */
	private void select(int position) {
		spinner().setSelection(position);
		settle();
	}

	/**
	 * Started activities are recorded on the application's shadow. Each call takes the next one,
	 * whether the home or a menu started it.
	 */
	private Intent next() {
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void allVideoPageListsPlaysAndOpensTheTrackMenu() {
		launch();
		assertEquals("All Video", title());
		// The default sort is by date added, newest first: city (300), alpine cat (200), beach
		// (100).
		assertEquals(Arrays.asList("city", "alpine cat", "beach"), shown());
		android.view.View row = grid().getAdapter().getView(0, null, grid());
		assertEquals("Duratation: 00:30", text(row, R.id.time));
		// The date shown is the row's date added, 300, formatted by the same MyUtils helper.
		assertEquals("Date: " + MyUtils.convertDateToString(300), text(row, R.id.titlePublishedAt));

		// Tapping position 1 starts the built-in player with all three tracks and position 1,
		// which is alpine cat.
		grid().performItemClick(null, 1, 0);
		Intent play = next();
		assertEquals(VideoPlayerActivity.class.getName(), play.getComponent().getClassName());
		assertEquals(1, play.getIntExtra("EXTRA_POSITION", -1));
		ArrayList<Track> videos = play.getParcelableArrayListExtra("EXTRA_VIDEOS");
		assertEquals("alpine cat", videos.get(1).getName());
		assertEquals(3, videos.size());

		// the external viewer is given the row's file, which is not there
		Eltafen_ActivityBase.isBUiltInVideoViewer = false;
		grid().performItemClick(null, 1, 0);
		// The external path toasts file-not-found because the row's file is missing.
		assertEquals(app.getString(R.string.msg_file_not_found), ShadowToast.getTextOfLatestToast());

		// The first row's menu button opens the track menu with that track, city, and marks it as
		// not a favorite.
		row.findViewById(R.id.menuButton).performClick();
		Intent menu = next();
		assertEquals(Eltafen_MenuActivitymain.class.getName(), menu.getComponent().getClassName());
		assertEquals("city", ((Track) menu.getParcelableExtra("EXTRA_TRACK")).getName());
		assertFalse(menu.getBooleanExtra("EXTRA_IS_FAVORITE", true));
	}

	@Test
	public void eachSortChoiceOrdersTheList() {
		// Delta has duration 40000, size 50 and date added 50. Title order puts "Delta" after
		// "city", so titles are compared without case, since 'D' sorts before 'c' by character
		// code. Duration ascends from 10000 to 40000, and size ascends: 50, 100, 500, 900. Date
		// added descends: 300, 200, 100, 50.
		addVideo("Delta", "Clips", 40000, 50, 50);
		launch();
		// Ties the spinner indices used below to these four labels.
		assertEquals(Arrays.asList(app.getResources().getStringArray(R.array.entries_sort)).toString(),
				"[Date added, Title, Duration, Size]");
		select(1);
		assertEquals(Arrays.asList("alpine cat", "beach", "city", "Delta"), shown());
		select(2);
		assertEquals(Arrays.asList("beach", "alpine cat", "city", "Delta"), shown());
		select(3);
		assertEquals(Arrays.asList("Delta", "city", "beach", "alpine cat"), shown());
		select(0);
		assertEquals(Arrays.asList("city", "alpine cat", "beach", "Delta"), shown());
	}

	@Test
	public void folderPageListsAllAndEachFolderAndFilters() {
		launch();
		// The folder spinner holds "all" first, then one entry per distinct folder. That makes
		// three entries for Movies and Clips.
		openPage(1);
		assertEquals("Folder", title());
		List<String> folders = new ArrayList<>();
		for (int i = 0; i < spinner().getCount(); i++) {
			folders.add((String) spinner().getItemAtPosition(i));
		}
		assertEquals("all", folders.get(0));
		assertEquals(3, folders.size());
		assertEquals(3, shown().size());

		select(folders.indexOf("Clips"));
		assertEquals(Arrays.asList("alpine cat"), shown());
		select(folders.indexOf("Movies"));
		assertEquals(Arrays.asList("beach", "city"), shown());
		select(0);
		assertEquals(3, shown().size());
	}

	@Test
	public void lastWatchedPageShowsThePlayedVideos() {
		launch();
		openPage(2);
		assertEquals("Last Watched", title());
		// Nothing has been played yet, so the page is empty.
		assertEquals(0, shown().size());

		openPage(0);
		assertEquals("All Video", title());
		// Playing position 2, beach under the date order, records a last view. The insert runs on
		// another thread, so settle waits for it.
		grid().performItemClick(null, 2, 0);
		settle();
		openPage(2);
		assertEquals(Arrays.asList("beach"), shown());
	}

	/** A playlist holding the "beach" video. */
	private void playlistOfBeach(String name) {
		// The track has id "1" and the beach row's title and path, and it goes into the named
		// playlist.
		MySql.createPlaylist(app, name);
		Track track = new Track();
		track.setId("1");
		track.setTitle("beach");
		track.setPath("/missing/Movies/beach.mp4");
		track.setType("media");
		MySql.addToPlaylist(app, track, name);
	}

	@Test
	public void favoritePageListsPlaylistsAndTheirTracks() {
		playlistOfBeach("Trips");
		// "Empty" has no tracks. The spinner lists both playlists and starts on Trips.
		MySql.createPlaylist(app, "Empty");
		launch();
		openPage(3);
		assertEquals("Favorite", title());
		assertEquals(2, spinner().getCount());
		assertEquals("Trips", spinner().getSelectedItem());
		assertEquals(Arrays.asList("beach"), shown());

		grid().getAdapter().getView(0, null, grid()).findViewById(R.id.menuButton).performClick();
		Intent menu = next();
		assertEquals(Eltafen_MenuActivitymain.class.getName(), menu.getComponent().getClassName());
		// Opened from the Favorite page, the menu marks the track as a favorite and passes the
		// playlist name.
		assertTrue(menu.getBooleanExtra("EXTRA_IS_FAVORITE", false));
		assertEquals("Trips", menu.getStringExtra("EXTRA_PLAYLIST_NAME"));

		select(1);
		assertEquals(0, shown().size());
	}

	@Test
	public void favoritePageLeftForAllVideoIgnoresANewPlaylist() throws Exception {
		// Visits Favorite, returns to All Video, then adds the first video to a new playlist
		// through the menu and the move-to-playlist screen. The new playlist must not make the All
		// Video page show favorites.
		launch();
		openPage(3);
		openPage(0);
		grid().getAdapter().getView(0, null, grid()).findViewById(R.id.menuButton).performClick();
		Activity menu = Robolectric.buildActivity(Eltafen_MenuActivitymain.class, next()).setup().get();
		menu.findViewById(R.id.menuAddToFavorite).performClick();
		Activity screen = Robolectric.buildActivity(Eltafen_ActivityMoveToPlaylist.class, next()).setup().get();
		screen.findViewById(R.id.newButton).performClick();
		// Hands RESULT_OK back to the move screen for the activity it started for a result, with
		// the new playlist's title.
		shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().putExtra("EXTRA_ALBUM_TITLE", "Road trip"));
		// Blocks until MenuTest reports one row under the playlist URI, then settles before
		// checking the list.
		MenuTest.waitFor(() -> MenuTest.rows(app, MyProvider.PLAYLIST_URI, null) == 1);
		settle();
		assertEquals(Arrays.asList("city", "alpine cat", "beach"), shown());
	}

	@Test
	public void favoritePageChosenAgainStillListsThePlaylist() {
		playlistOfBeach("Trip");
		launch();
		openPage(3);
		// Choosing Favorite a second time must not list the playlist twice: the spinner still
		// holds one entry.
		openPage(3);
		assertEquals(1, spinner().getCount());
		assertEquals("Trip", spinner().getSelectedItem());
		assertEquals(Arrays.asList("beach"), shown());
	}

	@Test
	public void pagesLeftEndTheirLoaders() {
		playlistOfBeach("Trip");
		launch();
		openPage(2);
		openPage(3);
		openPage(3);
		openPage(0);
		StringWriter dump = new StringWriter();
		home.getLoaderManager().dump("", null, new PrintWriter(dump), null);
		// only the All Video page's own loader is left on the media store, none on the favorites
		assertEquals(2, dump.toString().split("mUri=" + MediaStore.Video.Media.EXTERNAL_CONTENT_URI).length);
		assertFalse(dump.toString(), dump.toString().contains("mUri=" + MyProvider.FAVORITE_URI));
	}

	@Test
	public void folderPageSurvivesATurn() {
		launch();
		openPage(1);
		// Recreates the activity while the Folder page is shown. The new instance opens on All
		// Video with all three videos.
		controller.recreate();
		home = controller.get();
		settle();
		assertEquals("All Video", title());
		assertEquals(3, shown().size());
	}

	@Test
	public void searchPageSuggestsAndFiltersByTitle() {
		launch();
		openPage(4);
		assertEquals("Search", title());
		AutoCompleteTextView field = home.findViewById(R.id.searchText);
		// Typing "cat" leaves one suggestion, alpine cat. The search button then filters the list
		// to it, and searching with empty text brings back all three.
		field.setText("cat");
		settle();
		assertEquals(1, field.getAdapter().getCount());
		assertEquals("alpine cat", text(field.getAdapter().getView(0, null, null), R.id.title));

		home.findViewById(R.id.searchButton).performClick();
		settle();
		assertEquals(Arrays.asList("alpine cat"), shown());

		field.setText("");
		home.findViewById(R.id.searchButton).performClick();
		settle();
		assertEquals(3, shown().size());
	}

	@Test
	public void settingOpensSettingsAndBackLeaves() {
		launch();
		openPage(5);
		assertEquals("Setting", title());
		// The Setting page starts SettingsActivity.
		assertEquals(SettingsActivity.class.getName(), next().getComponent().getClassName());

		// Back from the home starts the launcher and finishes the home.
		home.onBackPressed();
		Intent launcher = next();
		assertTrue(launcher.hasCategory(Intent.CATEGORY_HOME));
		assertTrue(home.isFinishing());

		launch();
		// With the ad-screen flag set to "YES", back starts AdActivityFirst instead. The finally
		// block clears the flag so other tests see it empty.
		Eltafen_Const.AD_SCREEN_VISIBLE = "YES";
		try {
			home.onBackPressed();
		} finally {
			Eltafen_Const.AD_SCREEN_VISIBLE = "";
		}
		assertEquals(AdActivityFirst.class.getName(), next().getComponent().getClassName());
		AdActivityFirst ad = Robolectric.buildActivity(AdActivityFirst.class).setup().get();
		// Back from AdActivityFirst starts the launcher and finishes that screen.
		ad.onBackPressed();
		assertTrue(next().hasCategory(Intent.CATEGORY_HOME));
		assertTrue(ad.isFinishing());
	}

	@Test
	public void sleepAndPortraitSettingsApplyToTheHome() {
		// Both flags are read at launch: sleep mode keeps the screen on, and portrait mode fixes
		// the orientation.
		Eltafen_ActivityBase.isSleepMode = true;
		Eltafen_ActivityBase.isPortraitMode = true;
		launch();
		assertTrue((home.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, home.getRequestedOrientation());
	}

	@Test
	public void layoutSettingPicksListOrGrid() {
		// Layout 0 gives a ListView whose rows include the date view. Layouts 1 to 3 give a
		// GridView with columns[layout] columns, for example layout 2 gives 3, and grid rows have
		// no date view.
		int[] columns = {1, 2, 3, 4};
		for (int layout = 0; layout < 4; layout++) {
			Eltafen_ActivityBase.sLayout = layout;
			launch();
			android.view.View row = grid().getAdapter().getView(0, null, grid());
			if (layout == 0) {
				assertTrue(grid() instanceof ListView);
				assertNotNull(row.findViewById(R.id.titlePublishedAt));
			} else {
				assertEquals(columns[layout], ((GridView) grid()).getNumColumns());
				assertEquals(null, row.findViewById(R.id.titlePublishedAt));
			}
		}
	}
}
