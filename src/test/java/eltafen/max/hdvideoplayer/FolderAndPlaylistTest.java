/*
 * Drives four VideoPlayer screens: a folder's videos, recently added, a playlist's videos, and the
 * picker that adds videos to a playlist. Each test seeds media rows or favorite rows, launches a
 * screen with one intent extra, clicks its views, and checks the list contents, the list/grid
 * toggle, toasts and the intents it starts. addVideo writes media rows whose file may or may not
 * exist on disk. track builds in-memory tracks that are handed to MySql. row gives the
 * RecyclerView a fixed size and lays it out, so view holders exist before a row is read or
 * clicked. The grid choice is saved through LayoutPreference, which the tests read back after a
 * toggle.
 */
package eltafen.max.hdvideoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

import eltafen.max.hdvideoplayer.VideoPlayer.HomeActivity;
import eltafen.max.hdvideoplayer.VideoPlayer.RecentlyAdded.RecentlyaddedActivity;
import eltafen.max.hdvideoplayer.VideoPlayer.folder.AllFolderVideoActivity;
import eltafen.max.hdvideoplayer.VideoPlayer.playlist.ActivityAllPlaylist;
import eltafen.max.hdvideoplayer.VideoPlayer.playlist.AllVideoForPlaylist_Activity;
import eltafen.max.hdvideoplayer.db.MyProvider;
import eltafen.max.hdvideoplayer.db.MySql;
import eltafen.max.hdvideoplayer.model.Track;
import eltafen.max.hdvideoplayer.player_video.VideoPlayerActivity;
import media.VideoItem;
import prefs.LayoutPreference;

/** The VideoPlayer folder, recently added, playlist and add-videos screens. */
@RunWith(RobolectricTestRunner.class)
public class FolderAndPlaylistTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Assigned in setUp, so every test uses the application Robolectric created for it.
	 */
	private Application app;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
	}

	/**
	 * The file path is always under the temp root in a directory named after the folder, but the
	 * file is created only when exists is true. exists false gives a row whose file is absent,
	 * which recently added drops. The duration of 65000 ms is what rows show as 01:05. Returns the
	 * id the resolver assigned to the row.
	 */
	private String addVideo(String folder, String name, long dateTaken, boolean exists) throws Exception {
		File dir = new File(tmp.getRoot(), folder);
		dir.mkdirs();
		File file = new File(dir, name + ".mp4");
		if (exists) {
			file.createNewFile();
		}
		ContentValues values = new ContentValues();
		values.put("_data", file.getAbsolutePath());
		values.put("title", name);
		values.put("bucket_display_name", folder);
		values.put("datetaken", dateTaken);
		values.put("duration", 65000);
		values.put("_size", 2048);
		return app.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values).getLastPathSegment();
	}

	/**
	 * The path under /videos/ is never created on disk. The player tests only compare it with what
	 * the started intent carries.
	 */
	private Track track(String id, String title) {
		Track track = new Track();
		track.setId(id);
		track.setTitle(title);
		track.setPath("/videos/" + title + ".mp4");
		track.setDuration("01:05");
		track.setType("media");
		return track;
	}

	/**
	 * Adds one string extra and runs the activity through setup. It then idles the main looper so
	 * work posted during startup runs before the test asserts anything.
	 */
	private <T extends Activity> T launch(Class<T> cls, String key, String value) {
		T activity = Robolectric.buildActivity(cls, new Intent(app, cls).putExtra(key, value)).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	private static View row(RecyclerView list, int position) {
		// Measuring and laying out the list at exactly 480 × 2000 binds view holders for the
		// positions that fit. Without it, findViewHolderForAdapterPosition can return null and the
		// next line would throw.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 2000);
		return list.findViewHolderForAdapterPosition(position).itemView;
	}

	/**
	 * Reads the text of view id within the row at position, after the same layout pass.
	 */
	private static String rowText(RecyclerView list, int position, int id) {
		return ((TextView) row(list, position).findViewById(id)).getText().toString();
	}

	/**
	 * A layout manager that is not a grid counts as one column. This lets a toggle check compare 2
	 * against 1.
	 */
	private static int spans(RecyclerView list) {
		RecyclerView.LayoutManager manager = list.getLayoutManager();
		return manager instanceof GridLayoutManager ? ((GridLayoutManager) manager).getSpanCount() : 1;
	}

	/**
	 * Collects the track_name of every favorite row in the named playlist. The name goes in as a
	 * selection argument, and the cursor is closed by hand after the loop.
	 */
	private ArrayList<String> playlistTitles(String playlist) {
		ArrayList<String> titles = new ArrayList<>();
		Cursor c = app.getContentResolver().query(MyProvider.FAVORITE_URI, null, "playlist_name = ?", new String[]{playlist}, null);
		while (c.moveToNext()) {
			titles.add(c.getString(c.getColumnIndex("track_name")));
		}
		c.close();
		return titles;
	}

	@Test
	public void folderScreenListsThatFolderTogglesPlaysAndGoesBack() throws Exception {
		// "Movies HD" starts with "Movies", so the count of 2 in the title shows the folder match
		// is exact and not a prefix match.
		addVideo("Movies", "a", 1000, true);
		addVideo("Clips", "b", 2000, true);
		addVideo("Movies", "c", 3000, true);
		addVideo("Movies HD", "d", 4000, true);
		AllFolderVideoActivity activity = launch(AllFolderVideoActivity.class, "folderName", "Movies");

		// The title shows the folder name followed by the count of its videos.
		assertEquals("Movies (2)", ((TextView) activity.findViewById(R.id.tvtitle)).getText().toString());
		RecyclerView list = activity.findViewById(R.id.gridView);
		assertTrue(list.getHeight() > 0);
		assertEquals(2, list.getAdapter().getItemCount());
		assertEquals("01:05", rowText(list, 0, R.id.vp_duration));

		// The first tap switches to a two-column grid and saves the grid choice. The second tap
		// returns to a single column.
		activity.findViewById(R.id.ivgridlist).performClick();
		assertTrue(new LayoutPreference(app).isGridView());
		assertEquals(2, spans(activity.findViewById(R.id.gridView)));
		activity.findViewById(R.id.ivgridlist).performClick();
		assertEquals(1, spans(activity.findViewById(R.id.gridView)));

		// Tapping the second row starts the player at position 1 with both of the folder's videos.
		// Each track carries the folder name as its channel title.
		row(list, 1).performClick();
		Intent play = shadowOf(activity).getNextStartedActivity();
		assertEquals(VideoPlayerActivity.class.getName(), play.getComponent().getClassName());
		assertEquals(1, play.getIntExtra("EXTRA_POSITION", -1));
		ArrayList<Track> tracks = play.getParcelableArrayListExtra("EXTRA_VIDEOS");
		assertEquals(2, tracks.size());
		assertEquals("Movies", tracks.get(1).getChannelTitle());

		activity.findViewById(R.id.iv_back).performClick();
		Intent home = shadowOf(activity).getNextStartedActivity();
		assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
		// back returns to the home below, closing this screen, instead of pushing another home
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
	}

	@Test
	public void folderScreenWithoutFolderNameShowsNoVideos() throws Exception {
		addVideo("Movies", "a", 1000, true);
		// The extra uses another key, so no folder name arrives. The title prints the absent name
		// as "null", and no videos match.
		AllFolderVideoActivity activity = launch(AllFolderVideoActivity.class, "other", "x");

		assertEquals("null (0)", ((TextView) activity.findViewById(R.id.tvtitle)).getText().toString());
	}

	@Test
	public void recentlyAddedListsNewestFirstTogglesAndGoesBackToPlaylists() throws Exception {
		// The insert order differs from the datetaken order, so the assertions below show sorting
		// by datetaken, newest first: new (3000), mid (2000), old (1000).
		addVideo("Movies", "old", 1000, true);
		addVideo("Clips", "new", 3000, true);
		addVideo("Movies", "mid", 2000, true);
		// The screen ignores the extra's key and value. launch simply requires one.
		RecentlyaddedActivity activity = launch(RecentlyaddedActivity.class, "x", "x");

		assertEquals(View.GONE, activity.findViewById(R.id.emptyhidden).getVisibility());
		assertTrue(activity.recyclerView.getHeight() > 0);
		assertEquals(3, activity.recyclerView.getAdapter().getItemCount());
		// videoList is a static field on the activity and is read directly. Titles carry the .mp4
		// extension, unlike the title column written by addVideo.
		assertEquals("new.mp4", RecentlyaddedActivity.videoList.get(0).videoTitle);
		assertEquals("old.mp4", RecentlyaddedActivity.videoList.get(2).videoTitle);

		activity.findViewById(R.id.ivgridlist).performClick();
		assertEquals(2, spans(activity.recyclerView));
		assertTrue(new LayoutPreference(app).isGridView());

		// Back starts the home screen with the extra back set to "playlist".
		activity.findViewById(R.id.iv_back).performClick();
		Intent back = shadowOf(activity).getNextStartedActivity();
		assertEquals(HomeActivity.class.getName(), back.getComponent().getClassName());
		assertEquals("playlist", back.getStringExtra("back"));
	}

	@Test
	public void bannerOfFolderAndRecentlyAddedGoesThroughTheAdStandIn() throws Exception {
		// Turns the ads status on and stores a banner unit for each of the two screens, all under
		// the key "color".
		app.getSharedPreferences("Ads_Status", 0).edit().putString("color", "on").commit();
		app.getSharedPreferences("Ads1_Banner", 0).edit().putString("color", "unit-1").commit();
		app.getSharedPreferences("Ads1_Banner_RecentlyAdded", 0).edit().putString("color", "unit-2").commit();
		addVideo("Movies", "a", 1000, true);
		// Built with buildActivity rather than launch, so the main looper has not been idled when
		// the banner's first child is checked.
		Activity[] screens = {Robolectric.buildActivity(AllFolderVideoActivity.class, new Intent().putExtra("folderName", "Movies")).setup().get(),
				Robolectric.buildActivity(RecentlyaddedActivity.class).setup().get()};
		for (Activity activity : screens) {
			ViewGroup banner = activity.findViewById(R.id.banner_container);
			// Right after setup the container holds an AdView. After the looper idles, both the
			// container and the shimmer view are GONE.
			assertTrue(banner.getChildAt(0) instanceof AdView);
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(View.GONE, banner.getVisibility());
			assertEquals(View.GONE, activity.findViewById(R.id.fl_shimemr1).getVisibility());
		}
	}

	@Test
	public void recentlyAddedWithNoVideosShowsTheEmptyView() {
		RecentlyaddedActivity activity = launch(RecentlyaddedActivity.class, "x", "x");

		// With no media rows, the empty view is shown.
		assertEquals(View.VISIBLE, activity.findViewById(R.id.emptyhidden).getVisibility());
	}

	@Test
	public void recentlyAddedKeepsTheNewestHundredExistingVideos() throws Exception {
		// 101 existing videos get datetaken 1 to 101. The two missing files get 500 and 501, which
		// would be the newest. The list holds exactly 100, from v101 down to v2. The missing files
		// are dropped before the limit applies, and v1 is the one past the hundred.
		for (int i = 1; i <= 101; i++) {
			addVideo("Movies", "v" + i, i, true);
		}
		addVideo("Movies", "gone1", 500, false);
		addVideo("Movies", "gone2", 501, false);
		launch(RecentlyaddedActivity.class, "x", "x");

		ArrayList<VideoItem> videos = RecentlyaddedActivity.videoList;
		assertEquals(100, videos.size());
		assertEquals("v101.mp4", videos.get(0).videoTitle);
		assertEquals("v2.mp4", videos.get(99).videoTitle);
	}

	@Test
	public void playlistScreenShowsItsVideosTogglesAndPlays() {
		// Playlist "Other" is never created, yet its row is still added. The Fav screen shows only
		// Fav's two tracks.
		MySql.createPlaylist(app, "Fav");
		MySql.addToPlaylist(app, track("1", "one"), "Fav");
		MySql.addToPlaylist(app, track("2", "two"), "Fav");
		MySql.addToPlaylist(app, track("3", "three"), "Other");
		ActivityAllPlaylist activity = launch(ActivityAllPlaylist.class, "foldername", "Fav");

		assertEquals("Fav", ((TextView) activity.findViewById(R.id.txtnmPlat)).getText().toString());
		RecyclerView list = activity.findViewById(R.id.rvplaylisss);
		assertEquals(2, list.getAdapter().getItemCount());
		// The second row shows "two", the second track added.
		assertEquals("two", rowText(list, 1, R.id.vp_title));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.ivgridlist).getVisibility());

		activity.findViewById(R.id.ivgridlist).performClick();
		assertEquals(2, spans(list));

		// Tapping a row plays the playlist's tracks from that position. Each track keeps the path
		// it was stored with.
		row(list, 1).performClick();
		Intent play = shadowOf(activity).getNextStartedActivity();
		assertEquals(VideoPlayerActivity.class.getName(), play.getComponent().getClassName());
		assertEquals(1, play.getIntExtra("EXTRA_POSITION", -1));
		ArrayList<Track> tracks = play.getParcelableArrayListExtra("EXTRA_VIDEOS");
		assertEquals("/videos/two.mp4", tracks.get(1).getPath());
	}

	@Test
	public void playlistQueryTakesTheNameAsAValueAndAnEmptyPlaylistShowsNoToggle() {
		// The name contains a single quote. A query built by splicing the name into its text would
		// fail on it, so finding one row shows the name is passed as a value.
		MySql.addToPlaylist(app, track("1", "one"), "Tom's");
		ActivityAllPlaylist named = launch(ActivityAllPlaylist.class, "foldername", "Tom's");
		assertEquals(1, ((RecyclerView) named.findViewById(R.id.rvplaylisss)).getAdapter().getItemCount());

		// A playlist with no rows shows the no-data view and hides the grid toggle.
		ActivityAllPlaylist empty = launch(ActivityAllPlaylist.class, "foldername", "Empty");
		assertEquals(View.VISIBLE, empty.findViewById(R.id.llnodata).getVisibility());
		assertEquals(View.GONE, empty.findViewById(R.id.ivgridlist).getVisibility());
	}

	@Test
	public void addVideosPutsTheCheckedOnesInThePlaylistAndReturnsToIt() throws Exception {
		MySql.createPlaylist(app, "Fav");
		addVideo("Movies", "a", 1000, true);
		addVideo("Clips", "b", 2000, true);
		addVideo("Movies", "c", 3000, true);
		// The picker lists all three media videos. As the title assertions show, rows 0 and 2 hold
		// a and c.
		AllVideoForPlaylist_Activity activity = launch(AllVideoForPlaylist_Activity.class, "foldername", "Fav");
		RecyclerView list = activity.findViewById(R.id.rec_AllVideo);
		row(list, 0).findViewById(R.id.vp_check).performClick();
		row(list, 2).findViewById(R.id.vp_check).performClick();
		activity.findViewById(R.id.tvadd).performClick();

		// The stored titles carry the .mp4 extension, as the picker lists them.
		assertEquals(2, playlistTitles("Fav").size());
		assertTrue(playlistTitles("Fav").contains("a.mp4"));
		assertTrue(playlistTitles("Fav").contains("c.mp4"));
		// After adding, the picker opens the playlist screen for the same name. A fresh launch of
		// that screen then lists the two added videos.
		Intent back = shadowOf(activity).getNextStartedActivity();
		assertEquals(ActivityAllPlaylist.class.getName(), back.getComponent().getClassName());
		assertEquals("Fav", back.getStringExtra("foldername"));
		assertEquals(2, ((RecyclerView) launch(ActivityAllPlaylist.class, "foldername", "Fav").findViewById(R.id.rvplaylisss)).getAdapter().getItemCount());
	}

	@Test
	public void addVideosWithNoneCheckedIsRefusedAndBackGoesToPlaylists() throws Exception {
		addVideo("Movies", "a", 1000, true);
		// Playlist "Fav" is never created here, and no row is checked before add is tapped.
		AllVideoForPlaylist_Activity activity = launch(AllVideoForPlaylist_Activity.class, "foldername", "Fav");

		// With nothing checked, add shows the select-videos toast, writes no favorite rows and
		// starts nothing.
		activity.findViewById(R.id.tvadd).performClick();
		assertEquals(app.getString(R.string.vp_select_videos), ShadowToast.getTextOfLatestToast());
		assertEquals(0, playlistTitles("Fav").size());
		assertNull(shadowOf(activity).getNextStartedActivity());

		// Back from the picker goes to the home screen with back set to "playlist".
		activity.findViewById(R.id.iv_back).performClick();
		Intent back = shadowOf(activity).getNextStartedActivity();
		assertEquals(HomeActivity.class.getName(), back.getComponent().getClassName());
		assertEquals("playlist", back.getStringExtra("back"));
	}
}
