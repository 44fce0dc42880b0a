/*
 * Launches HomeActivity over three real files in a temporary folder registered with the test media
 * store, and checks what the home shows and starts. setUp creates the files with distinct sizes
 * and modification times so each sort order can be told apart, and resets the static
 * DatabaseHelper instance and rateDialogPending. launch builds the activity and idles 300 ms. The
 * helpers read visible texts, adapter titles and started intents. tearDown takes the last
 * controller down and drains the looper, so posted work does not run into the next test.
 */
package eltafen.max.hdvideoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import ads.AdUtils;
import ads.RateDialog;
import database.DatabaseHelper;
import eltafen.max.hdvideoplayer.VideoPlayer.Ads.PrivacyPolicy;
import eltafen.max.hdvideoplayer.VideoPlayer.HomeActivity;
import eltafen.max.hdvideoplayer.VideoPlayer.Language.FirstSelect_Language;
import eltafen.max.hdvideoplayer.VideoPlayer.RecentlyAdded.RecentlyaddedActivity;
import eltafen.max.hdvideoplayer.VideoPlayer.SearchMainActivity;
import eltafen.max.hdvideoplayer.VideoPlayer.VideoAdapter;
import eltafen.max.hdvideoplayer.VideoPlayer.folder.AllFolderVideoActivity;
import eltafen.max.hdvideoplayer.VideoPlayer.playlist.ActivityAllPlaylist;
import eltafen.max.hdvideoplayer.VideoPlayer.playlist.AllVideoForPlaylist_Activity;
import eltafen.max.hdvideoplayer.db.MyProvider;
import eltafen.max.hdvideoplayer.model.Track;
import eltafen.max.hdvideoplayer.player_video.VideoPlayerActivity;
import media.VideoItem;
import mediastore.MediaStoreProvider;

/**
 * The VideoPlayer home: tabs, sort, grid/list, drawer, back/exit, permission sheet, play history.
 * Three videos: Movies/Beach_day (3000 bytes, oldest), Movies/city_night (1000), Clips/Cat_jump
 * (2000, newest).
 */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerHomeTest {
	/**
	 * A fresh folder for each test, holding the three video files, and deleted by JUnit
	 * afterwards.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private Application app;
	/**
	 * Kept so tearDown can destroy whichever home was launched last.
	 */
	private ActivityController<HomeActivity> controller;
	private HomeActivity home;
	/**
	 * Kept so a test can delete one video's file or attach metadata to it.
	 */
	private File beach, city, cat;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// A static value, set back to "false" before each test since it would otherwise carry over
		// from earlier tests.
		HomeActivity.rateDialogPending = "false";
		// DatabaseHelper keeps one instance per process; each test has a fresh application
		Field instance = DatabaseHelper.class.getDeclaredField("instance");
		instance.setAccessible(true);
		// Setting the static field to null keeps a helper from the previous test's application
		// from being reused.
		instance.set(null, null);
		// Sizes of 3000, 1000 and 2000 bytes and times of 1e9, 2e9 and 3e9 ms give different
		// orders. By size descending it is Beach, Cat, city. By date descending it is Cat, city,
		// Beach.
		beach = video("Movies/Beach_day.mp4", 3000, 1_000_000_000L);
		city = video("Movies/city_night.mp4", 1000, 2_000_000_000L);
		cat = video("Clips/Cat_jump.mp4", 2000, 3_000_000_000L);
		// Runs after the files exist, registering everything under the root with the test media
		// store provider.
		MediaStoreProvider.addFolder(app, tmp.getRoot());
	}

	@After
	public void tearDown() {
		// controller stays null when a test never launched the home.
		if (controller != null) {
			controller.pause().stop().destroy();
		}
		// Drains a second of delayed tasks after the activity is destroyed.
		idle(1000);
	}

	/**
	 * Writes size zero bytes under the temp root, creating the parent folder, then sets the
	 * modification time. The tests expect the folder name to appear as the video's folder on the
	 * home.
	 */
	private File video(String path, int size, long modified) throws Exception {
		File file = new File(tmp.getRoot(), path);
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(new byte[size]);
		}
		file.setLastModified(modified);
		return file;
	}

	/**
	 * Same convention as the start-flow tests: the flag names the preferences file and the value
	 * sits under "color".
	 */
	private void remote(String name, String value) {
		app.getSharedPreferences(name, 0).edit().putString("color", value).commit();
	}

	private void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/**
	 * Builds, starts and resumes the home, then gives its posted loading 300 ms of looper time
	 * before the views are read.
	 */
	private HomeActivity launch() {
		controller = Robolectric.buildActivity(HomeActivity.class).setup();
		home = controller.get();
		idle(300);
		return home;
	}

	/**
	 * Switches pages without animation, then idles so the page's content can load.
	 */
	private void showTab(int tab) {
		home.viewPager.setCurrentItem(tab, false);
		idle(300);
	}

	/**
	 * Walks the view tree depth-first. A shown TextView adds its text and is not searched further.
	 * isShown also accounts for hidden ancestors.
	 */
	private static void texts(View view, List<String> out) {
		if (view instanceof TextView && view.isShown()) {
			out.add(((TextView) view).getText().toString());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}

	/**
	 * Texts of the whole window, collected from the decor view in child order.
	 */
	private List<String> shown() {
		List<String> out = new ArrayList<>();
		texts(home.getWindow().getDecorView(), out);
		return out;
	}

	private RecyclerView videoList() {
		return home.findViewById(R.id.rv_videos);
	}

	/**
	 * Titles in the adapter's list order, which reflects sorting independent of what is drawn.
	 */
	private List<String> videoTitles() {
		List<String> titles = new ArrayList<>();
		for (Object item : ((VideoAdapter) videoList().getAdapter()).videos) {
			titles.add(((VideoItem) item).getVideoTitle());
		}
		return titles;
	}

	/**
	 * findViewById returns the first match, so R.id.tv_folder_name finds the first folder row,
	 * Clips. The text is assumed to sit exactly two levels below the clickable row.
	 */
	private View row(int text) {
		return (View) home.findViewById(text).getParent().getParent();
	}

	/**
	 * Consumes one started intent per call, so successive calls read successive starts, and null
	 * means none is left.
	 */
	private Intent next() {
		return shadowOf(home).getNextStartedActivity();
	}

	/**
	 * Resource id that the image view's current drawable was created from.
	 */
	private static int icon(ImageView view) {
		return shadowOf(view.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void launchShowsTheTabsFoldersVideosAndPlaylists() {
		launch();
		List<String> texts = shown();
		// Folders are listed with their counts: Clips with 1 video and Movies with 2.
		assertTrue(texts.toString(), texts.containsAll(List.of("Folder", "Video", "Playlist", "Clips", "1 Videos", "Movies", "2 Videos")));
		row(R.id.tv_folder_name).performClick();
		Intent folder = next();
		assertEquals(AllFolderVideoActivity.class.getName(), folder.getComponent().getClassName());
		assertEquals("Clips", folder.getStringExtra("folderName"));

		showTab(1);
		assertTrue(shown().containsAll(List.of("Beach_day.mp4", "Cat_jump.mp4", "city_night.mp4")));

		// Inserted through the content provider before switching tabs, so the playlist tab shows
		// it with 0 Videos.
		app.getContentResolver().insert(MyProvider.PLAYLIST_URI, playlist("Road trip"));
		showTab(2);
		assertTrue(shown().toString(), shown().containsAll(List.of("Recently added", "Road trip", "0 Videos")));
	}

	private static ContentValues playlist(String name) {
		ContentValues values = new ContentValues();
		values.put("playlist_name", name);
		return values;
	}

	@Test
	public void aVideoTapPlaysTheListFromItAndRecordsThePlay() {
		launch();
		showTab(1);
		RecyclerView list = videoList();
		// The second row. On this tab's default order that is Cat_jump, which matches
		// tracks.get(1) below.
		list.getChildAt(1).performClick();
		Intent play = next();
		assertEquals(VideoPlayerActivity.class.getName(), play.getComponent().getClassName());
		// The player gets all three videos plus the tapped index, not only the tapped video.
		assertEquals(1, play.getIntExtra("EXTRA_POSITION", -1));
		ArrayList<Track> tracks = play.getParcelableArrayListExtra("EXTRA_VIDEOS");
		assertEquals(3, tracks.size());
		assertEquals(cat.getAbsolutePath(), tracks.get(1).getPath());
		// Exactly one history row for that path after a single tap.
		assertEquals(1, DatabaseHelper.getInstance(app).getReadableDatabase()
				.query("recent_video_history", null, "file_path = ?", new String[]{cat.getAbsolutePath()}, null, null, null).getCount());
	}

	@Test
	public void playlistTabCreatesPlaylistsAndOpensThem() {
		launch();
		showTab(2);
		home.findViewById(R.id.ll_recently_added).performClick();
		assertEquals(RecentlyaddedActivity.class.getName(), next().getComponent().getClassName());

		home.findViewById(R.id.tv_create_playlist).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Create with an empty name only shows a toast.
		dialog.findViewById(R.id.tv_create).performClick();
		assertEquals("Please enter a playlist name", ShadowToast.getTextOfLatestToast());
		((EditText) dialog.findViewById(R.id.et_playlist_name)).setText("Mine");
		dialog.findViewById(R.id.tv_create).performClick();
		// A valid name closes the dialog, and the playlist shows on the tab at once.
		assertFalse(dialog.isShowing());
		assertTrue(shown().contains("Mine"));

		home.findViewById(R.id.tv_create_playlist).performClick();
		dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.et_playlist_name)).setText("Mine");
		// The same name again is refused, and the dialog stays open.
		dialog.findViewById(R.id.tv_create).performClick();
		assertEquals("This playlist already exists", ShadowToast.getTextOfLatestToast());
		assertTrue(dialog.isShowing());

		// The first playlist row is now Mine, so it opens under that name.
		row(R.id.tv_playlist_name).performClick();
		Intent open = next();
		assertEquals(ActivityAllPlaylist.class.getName(), open.getComponent().getClassName());
		assertEquals("Mine", open.getStringExtra("foldername"));
		// The add button starts the video picker for the playlist it names.
		home.findViewById(R.id.tv_add_videos).performClick();
		Intent add = next();
		assertEquals(AllVideoForPlaylist_Activity.class.getName(), add.getComponent().getClassName());
		assertEquals("Mine", add.getStringExtra("foldername"));
	}

	/** Taps the sort button as the "More" row shows it. */
	private void sort(int by, int order, int button) {
		// More is tapped only while the sort button is hidden, and the assertion then confirms the
		// button can be reached.
		if (!home.sortButton.isShown()) {
			home.moreIcon.performClick();
		}
		assertTrue(home.sortButton.isShown());
		home.sortButton.performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Three taps in turn: the field, the direction, then OK or Cancel.
		dialog.findViewById(by).performClick();
		dialog.findViewById(order).performClick();
		dialog.findViewById(button).performClick();
		idle(300);
	}

	@Test
	public void sortDialogReordersTheVideoTabAndCancelKeepsTheOrder() {
		launch();
		// Visits the playlist tab and comes back, and the sort must still leave the pager on tab
		// 1.
		showTab(2);
		showTab(1);
		// By size descending, 3000, 2000 and 1000 bytes give Beach, Cat, city.
		sort(R.id.ll_size, R.id.ll_Descending, R.id.txtok);
		assertEquals(1, home.viewPager.getCurrentItem());
		assertEquals(List.of("Beach_day.mp4", "Cat_jump.mp4", "city_night.mp4"), videoTitles());

		// By date descending, 3e9, 2e9 and 1e9 give Cat, city, Beach.
		sort(R.id.ll_date, R.id.ll_Descending, R.id.txtok);
		assertEquals(List.of("Cat_jump.mp4", "city_night.mp4", "Beach_day.mp4"), videoTitles());

		// Cancel drops the size-ascending choice, so the date order stays.
		sort(R.id.ll_size, R.id.ll_ascending, R.id.txtcancel);
		assertEquals(List.of("Cat_jump.mp4", "city_night.mp4", "Beach_day.mp4"), videoTitles());

		// name order ignores case: "city" sorts after "Cat"
		sort(R.id.ll_name, R.id.ll_ascending, R.id.txtok);
		assertEquals(List.of("Beach_day.mp4", "Cat_jump.mp4", "city_night.mp4"), videoTitles());
	}

	@Test
	public void gridToggleSwitchesColumnsIconAndStoredFlag() {
		launch();
		showTab(1);
		// List mode is the default: one column, with the grid icon offered.
		assertEquals(R.drawable.icon_grid, icon(home.viewModeButton));
		assertEquals(1, ((GridLayoutManager) videoList().getLayoutManager()).getSpanCount());

		// A tap gives two columns and the list icon, stores grid in layoutPreference and keeps tab
		// 1. A second tap reverses each of these.
		home.viewModeButton.performClick();
		idle(300);
		assertEquals(2, ((GridLayoutManager) videoList().getLayoutManager()).getSpanCount());
		assertEquals(R.drawable.icon_list, icon(home.viewModeButton));
		assertTrue(home.layoutPreference.isGridView());
		assertEquals(1, home.viewPager.getCurrentItem());

		home.viewModeButton.performClick();
		idle(300);
		assertEquals(1, ((GridLayoutManager) videoList().getLayoutManager()).getSpanCount());
		assertFalse(home.layoutPreference.isGridView());
	}

	@Test
	public void searchIconOpensTheSearchScreen() {
		launch();
		home.searchIcon.performClick();
		assertEquals(SearchMainActivity.class.getName(), next().getComponent().getClassName());
	}

	@Test
	public void drawerEntriesOpenTheirScreens() {
		launch();
		// The language and rate entries stay hidden until their flags are set, so the home is
		// rebuilt once both are on.
		assertEquals(View.GONE, home.languageLayout.getVisibility());
		assertEquals(View.GONE, home.rateLayout.getVisibility());
		controller.pause().stop().destroy();
		remote("Is_Language", "true");
		remote("Is_Rate", "true");
		launch();
		assertEquals(View.VISIBLE, home.languageLayout.getVisibility());
		home.languageLayout.performClick();
		assertEquals(FirstSelect_Language.class.getName(), next().getComponent().getClassName());

		home.shareLayout.performClick();
		// Share wraps its intent in a chooser, so the text is read from the chooser's
		// EXTRA_INTENT. Feedback does the same below.
		Intent share = next().getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=eltafen.max.hdvideoplayer"));

		home.privacyLayout.performClick();
		assertEquals(PrivacyPolicy.class.getName(), next().getComponent().getClassName());

		home.feedbackLayout.performClick();
		Dialog feedback = ShadowDialog.getLatestDialog();
		// Submitting an empty feedback only shows a toast and starts nothing.
		feedback.findViewById(R.id.submit).performClick();
		assertEquals("Please write your feedback", ShadowToast.getTextOfLatestToast());
		assertNull(next());
		((EditText) feedback.findViewById(R.id.extext)).setText("Great player");
		feedback.findViewById(R.id.submit).performClick();
		Intent mail = next().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("Great player", mail.getStringExtra(Intent.EXTRA_TEXT));
		assertFalse(feedback.isShowing());

		home.rateLayout.performClick();
		Dialog rate = ShadowDialog.getLatestDialog();
		assertTrue(rate instanceof RateDialog);
		// Rate opens the store page and marks the app as rated. After that the entry only shows a
		// toast.
		rate.findViewById(R.id.tv_rate).performClick();
		assertTrue(next().getData().toString().endsWith("details?id=eltafen.max.hdvideoplayer"));
		assertTrue(AdUtils.isRated(app));
		home.rateLayout.performClick();
		assertEquals("You have already given review to this app..", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void inArabicTheDrawerOpensFromTheRight() {
		// The code "ar" is stored before launch, and the drawer layout runs right to left.
		app.getSharedPreferences("NAME", 0).edit().putString("lan", "ar").commit();
		launch();
		assertEquals(View.LAYOUT_DIRECTION_RTL, home.drawerLayout.getLayoutDirection());
		// openDrawer(RIGHT) throws when no drawer sits on the right
		home.drawerIcon.performClick();
	}

	@Test
	public void afterFrenchIsChosenTheHomeSpeaksFrench() {
		// Uses the real picker, so the stored code and locale come from Done before the home is
		// checked in French.
		FirstSelect_Language picker = Robolectric.buildActivity(FirstSelect_Language.class).setup().get();
		picker.findViewById(R.id.lang_french).performClick();
		picker.findViewById(R.id.done).performClick();
		launch();
		assertTrue(shown().toString(), shown().containsAll(List.of("Dossier", "Vidéo", "Playlist")));
		assertEquals("Partager l'appli", ((TextView) ((ViewGroup) home.shareLayout).getChildAt(0)).getText().toString());
	}

	/**
	 * Leaving means starting the launcher's home intent and finishing.
	 */
	private void assertLeft() {
		Intent leave = next();
		assertTrue(leave.hasCategory(Intent.CATEGORY_HOME));
		assertTrue(home.isFinishing());
	}

	@Test
	public void backShowsTheRateDialogOnceThenLeaves() {
		remote("Is_Rate", "true");
		launch();
		// With Is_Rate on, the first back shows the rate dialog instead of leaving.
		home.onBackPressed();
		Dialog rate = ShadowDialog.getLatestDialog();
		assertTrue(rate instanceof RateDialog && rate.isShowing());
		assertNull(next());
		// Later closes the dialog. The next back leaves, and after these two presses the exit
		// counter holds 2.
		rate.findViewById(R.id.tv_later).performClick();
		home.onBackPressed();
		assertLeft();
		assertEquals(2, app.getSharedPreferences("exit", 0).getInt("exit", 0));
	}

	@Test
	public void backWithExitAdsOnShowsTheExitSheetWhoseButtonLeaves() {
		remote("Ads_Status", "on");
		remote("aa_is_exitads", "true");
		launch();
		// With both flags on, the bottom sheet appears once the looper runs. Only its dismiss
		// button leaves.
		home.onBackPressed();
		idle(300);
		Dialog sheet = ShadowDialog.getLatestDialog();
		assertTrue(sheet instanceof BottomSheetDialog && sheet.isShowing());
		assertNull(next());
		sheet.findViewById(R.id.dismiss).performClick();
		assertLeft();
	}

	@Test
	public void afterTheGuideFlagTheRateDialogWaitsForTheThirdBackPress() {
		remote("Is_Rate", "true");
		// With the guide flag set, the first two back presses leave and the third shows the rate
		// dialog.
		AdUtils.setGuideFlag(app, true);
		launch();
		home.onBackPressed();
		assertLeft();
		home.onBackPressed();
		assertLeft();
		home.onBackPressed();
		assertTrue(ShadowDialog.getLatestDialog() instanceof RateDialog);
		assertNull(next());

		// once rated, back always leaves
		HomeActivity.rateDialogPending = "false";
		// Marked as rated, back leaves with no dialog.
		AdUtils.setRated(app, true);
		home.onBackPressed();
		assertLeft();
	}

	@Test
	public void withoutTheMediaPermissionTheSheetAsksForIt() {
		// READ_MEDIA_VIDEO is denied before launch, so the sheet shows with its switch off.
		shadowOf(app).denyPermissions(Manifest.permission.READ_MEDIA_VIDEO);
		launch();
		assertTrue(home.permissionSheet.isShowing());
		assertEquals(R.drawable.tg_off, icon(home.toggleSwitch));
		// The switch asks for READ_MEDIA_VIDEO with request code 1234.
		home.toggleSwitch.performClick();
		assertEquals(1234, shadowOf(home).getLastRequestedPermission().requestCode);
		assertEquals(Manifest.permission.READ_MEDIA_VIDEO, shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);

		// The result is delivered by hand. A denial keeps the switch off, and Done leaves the
		// sheet open.
		home.onRequestPermissionsResult(1234, HomeActivity.mediaPermissions, new int[]{PackageManager.PERMISSION_DENIED});
		assertEquals(R.drawable.tg_off, icon(home.toggleSwitch));
		home.permissionSheet.findViewById(R.id.txt_done).performClick();
		assertTrue(home.permissionSheet.isShowing());

		shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO);
		// With the grant both recorded in the shadow app and reported, the switch turns on and
		// Done closes the sheet.
		home.onRequestPermissionsResult(1234, HomeActivity.mediaPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
		assertEquals(R.drawable.tg_on, icon(home.toggleSwitch));
		home.permissionSheet.findViewById(R.id.txt_done).performClick();
		assertFalse(home.permissionSheet.isShowing());
	}

	/**
	 * Registers a duration of 65000 ms and a 640 by 360 frame for the file's path with the
	 * metadata shadow, so the home can read them without real media.
	 */
	private void meta(File file) {
		DataSource source = DataSource.toDataSource(file.getAbsolutePath());
		ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "65000");
		ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "640");
		ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "360");
	}

	/**
	 * Inserts one play-history row straight into the database, bypassing the player.
	 */
	private void played(String id, File file, long time) {
		ContentValues values = new ContentValues();
		values.put("video_id", id);
		values.put("time_played", time);
		values.put("file_path", file.getAbsolutePath());
		values.put("duration", "65000");
		DatabaseHelper.getInstance(app).getWritableDatabase().insert("recent_video_history", null, values);
	}

	@Test
	public void loadVideosListsRecordedPlaysWhoseFileExistsNewestFirst() {
		meta(beach);
		meta(cat);
		meta(city);
		// Play times 100, 300 and 200 go in out of time order, and city's file is then deleted.
		played("1", beach, 100);
		played("3", cat, 300);
		played("2", city, 200);
		assertTrue(city.delete());
		launch();

		// The entry whose file is gone is dropped, and the rest are ordered by play time: Cat
		// (300) before Beach (100).
		List<Object> videos = HomeActivity.loadVideos();
		assertEquals(2, videos.size());
		VideoItem newest = (VideoItem) videos.get(0);
		assertEquals("Cat_jump.mp4", newest.videoTitle);
		assertEquals("Clips", newest.folderName);
		assertEquals("640X360", newest.resolution);
		// 2000 bytes shows as 2.0 KB. The comma is replaced because the locale may format it as
		// 2,0.
		assertEquals("2.0 KB", newest.size.replace(',', '.'));
		assertEquals("Beach_day.mp4", ((VideoItem) videos.get(1)).videoTitle);
		// videoEntries holds the same two entries that were listed.
		assertEquals(2, HomeActivity.videoEntries.size());
	}
}
