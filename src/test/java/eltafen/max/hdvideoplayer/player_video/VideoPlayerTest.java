/*
 * Drives VideoPlayerActivity under Robolectric with a shadowed MediaPlayer and checks playback
 * order, the controller's buttons, the playlist strip, error toasts, surface sizing and the
 * requested orientation. setUp registers a create listener that stores each new player and its
 * shadow in mPlayer and mShadow, so assertions always read the player the activity created most
 * recently. It also makes four empty .mp4 files whose tracks report a 60 s duration. Each test
 * opens the activity through play, which builds it with the list and start position and then fires
 * surfaceCreated. Clicks go through click, and time only moves when idle advances the main looper.
 */
package eltafen.max.hdvideoplayer.player_video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;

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
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;

import eltafen.max.hdvideoplayer.Eltafen_ActivityBase;
import eltafen.max.hdvideoplayer.Eltafen_MenuActivitymain;
import eltafen.max.hdvideoplayer.R;
import eltafen.max.hdvideoplayer.app.MyApp;
import eltafen.max.hdvideoplayer.model.Track;
import eltafen.max.hdvideoplayer.views.HorizontalListView;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerTest {

	/**
	 * Gives each test fresh, existing files, so the track paths pass the activity's file check;
	 * the rule deletes them after the test.
	 */
	@Rule
	public TemporaryFolder mFolder = new TemporaryFolder();

	/**
	 * Replaced on every play, so after a second play in one test it refers to the newer activity's
	 * player.
	 */
	private MediaPlayer mPlayer;
	private ShadowMediaPlayer mShadow;
	private ArrayList<Track> mTracks = new ArrayList<>();

	@Before
	public void setUp() throws IOException {
		// Every data source reports 60000 ms and no preparation delay, so completion fires once
		// the looper is idled past 60 s; the tests idle 61000 ms.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> {
			mPlayer = player;
			mShadow = shadow;
		});
		// Tracks v0 to v3 at indexes 0 to 3; the resolution string goes into albumId, which the
		// orientation test reads as width_height.
		for (String name : new String[] {"v0", "v1", "v2", "v3"}) {
			mTracks.add(track(name, mFolder.newFile(name + ".mp4").getPath(), "1920_1080"));
		}
	}

	@After
	public void tearDown() {
		// The flag is static and outlives the test, so it is reset here after
		// completionPlaysTheNextVideoOnlyWhenSwitchingIsOn turns it off.
		Eltafen_ActivityBase.isSwitchNextVideo = true;
	}

	private static Track track(String name, String path, String resolution) {
		Track track = new Track();
		track.setId(name);
		track.setTitle(name);
		track.setPath(path);
		track.setAlbumId(resolution);
		return track;
	}

	/**
	 * Kept so tests can drive the latest activity through pause, stop, restart and destroy.
	 */
	private ActivityController<VideoPlayerActivity> mController;

	/** Opens the player as ListFragment.playVideos does, and creates its surface as a device would. */
	private VideoPlayerActivity play(ArrayList<Track> tracks, int position) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayerActivity.class)
				.putParcelableArrayListExtra("EXTRA_VIDEOS", tracks).putExtra("EXTRA_POSITION", position);
		// setup() runs create, start, postCreate, resume and visible, leaving the activity
		// resumed.
		mController = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup();
		createSurface(mController.get());
		return mController.get();
	}

	private static void createSurface(VideoPlayerActivity activity) {
		SurfaceView view = (SurfaceView) activity.findViewById(R.id.videoSurface);
		// Iterates over a copy so a callback that registers or removes callbacks cannot disturb
		// the loop.
		for (SurfaceHolder.Callback callback : new ArrayList<>(shadowOf(view).getFakeSurfaceHolder().getCallbacks())) {
			callback.surfaceCreated(view.getHolder());
		}
		// Lets main-looper work posted after surface creation run before the test asserts.
		idle(100);
	}

	private static void idle(long ms) {
		// idleFor advances the paused main looper's clock and runs every task that falls due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	private String playing() {
		// Null until the player has been given a data source.
		return mShadow.getDataSource() == null ? null : mShadow.getDataSource().toString();
	}

	private String path(int i) {
		// Built through DataSource.toDataSource so its string form matches what the shadow records
		// for a path.
		return DataSource.toDataSource(mTracks.get(i).getPath()).toString();
	}

	/** Taps the screen to show the controller, then clicks its button. */
	private static void click(VideoPlayerActivity activity, int id) {
		// A 50 ms hold counts as a tap; the strip test holds for 1000 ms to get a long press.
		touch(activity, activity.getWindow().getDecorView(), 50);
		activity.findViewById(id).performClick();
		idle(100);
	}

	private static void touch(VideoPlayerActivity activity, View view, long hold) {
		int[] xy = new int[2];
		view.getLocationInWindow(xy);
		// Window coordinates of the view's centre, since the activity routes dispatched events by
		// window position.
		float x = xy[0] + view.getWidth() / 2f;
		float y = xy[1] + view.getHeight() / 2f;
		long down = SystemClock.uptimeMillis();
		activity.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
		idle(hold);
		// Both events share the same downTime so they form one gesture, and the eventTime after
		// idling reflects the hold length.
		activity.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
		idle(100);
	}

	@Test
	public void chosenVideoPlaysFirstAndTheStripShowsAllWithItMarked() {
		VideoPlayerActivity activity = play(mTracks, 2);
		assertEquals(path(2), playing());
		assertTrue(mPlayer.isPlaying());
		HorizontalListView strip = (HorizontalListView) activity.findViewById(R.id.hlv);
		click(activity, R.id.controllerPlaylist);
		assertEquals(View.VISIBLE, strip.getVisibility());
		// The strip starts at the chosen video and wraps: opening at index 2 of 4 gives v2, v3,
		// v0, v1, with child 0 the one playing.
		String[] order = {"v2", "v3", "v0", "v1"};
		assertEquals(4, strip.getAdapter().getCount());
		for (int i = 0; i < 4; i++) {
			assertEquals(order[i], ((Track) strip.getAdapter().getItem(i)).getName());
		}
		assertTrue(strip.getChildAt(0).isSelected());
		assertFalse(strip.getChildAt(1).isSelected());
	}

	@Test
	public void rotationKeepsEveryVideoFromEitherEnd() {
		play(mTracks, 0);
		assertEquals(path(0), playing());
		// Opening at index 3 rotates the list to v3, v0, v1, v2, so Next reaches v0 instead of
		// running off the end.
		click(play(mTracks, 3), R.id.controllerNext);
		assertEquals(path(0), playing());
		// A one-item list plays its only track.
		play(new ArrayList<>(mTracks.subList(1, 2)), 0);
		assertEquals(path(1), playing());
	}

	@Test
	public void nextAndPreviousMoveThroughTheListAndCloseAtTheEnds() {
		VideoPlayerActivity activity = play(mTracks, 2);
		click(activity, R.id.controllerNext);
		assertEquals(path(3), playing());
		assertTrue(mPlayer.isPlaying());
		HorizontalListView strip = (HorizontalListView) activity.findViewById(R.id.hlv);
		click(activity, R.id.controllerPlaylist);
		// v3 is second in the rotated order, so child 1 is now the selected one.
		assertTrue(strip.getChildAt(1).isSelected());
		click(activity, R.id.controllerPrev);
		assertEquals(path(2), playing());
		// v2 is first in the rotated list, so Prev there closes the player.
		click(activity, R.id.controllerPrev);
		assertTrue(activity.isFinishing());

		activity = play(mTracks, 2);
		// Three Next steps from v2 pass v3 and v0 and land on v1, the last of the rotated list; a
		// fourth closes the player.
		for (int i = 0; i < 3; i++) {
			click(activity, R.id.controllerNext);
		}
		assertEquals(path(1), playing());
		assertFalse(activity.isFinishing());
		click(activity, R.id.controllerNext);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void completionPlaysTheNextVideoOnlyWhenSwitchingIsOn() {
		play(mTracks, 2);
		idle(61000);
		assertEquals(path(3), playing());
		assertTrue(mPlayer.isPlaying());

		// With switching off, completion leaves v2 loaded and stopped, and the activity stays
		// open.
		Eltafen_ActivityBase.isSwitchNextVideo = false;
		VideoPlayerActivity activity = play(mTracks, 2);
		idle(61000);
		assertEquals(path(2), playing());
		assertFalse(mPlayer.isPlaying());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void repeatSeekPauseAndVolume() {
		// The stored volume is a percentage: 30 becomes a player volume of 0.3f.
		MyApp.getInstance().setPlayerVolumVideo(30);
		VideoPlayerActivity activity = play(mTracks, 2);
		assertEquals(0.3f, mShadow.getLeftVolume(), 0.001f);

		// Repeat turns on looping and swaps the icon; at 61 s the same track is still loaded.
		click(activity, R.id.controllerRepeat);
		ImageView repeat = (ImageView) activity.findViewById(R.id.controllerRepeat);
		assertTrue(mPlayer.isLooping());
		assertEquals(R.drawable.menu_repeate_hover, shadowOf(repeat.getDrawable()).getCreatedFromResId());
		idle(61000);
		assertEquals(path(2), playing());
		click(activity, R.id.controllerRepeat);
		assertFalse(mPlayer.isLooping());
		assertEquals(R.drawable.menu_nopeate, shadowOf(repeat.getDrawable()).getCreatedFromResId());

		// Ffwd adds 10000 ms and Rew takes it away. The 500 ms tolerance covers playback during
		// each click's idles (50 + 100 + 100 = 250 ms).
		mPlayer.seekTo(20000);
		click(activity, R.id.controllerFfwd);
		assertEquals(30000, mShadow.getCurrentPositionRaw(), 500);
		click(activity, R.id.controllerRew);
		assertEquals(20000, mShadow.getCurrentPositionRaw(), 500);

		// The pause button toggles: the first click pauses and the second resumes.
		click(activity, R.id.controllerPause);
		assertFalse(mPlayer.isPlaying());
		click(activity, R.id.controllerPause);
		assertTrue(mPlayer.isPlaying());

		// The tap shows the controller. The listener is then called directly with fromUser true,
		// and 50 becomes 0.5f and is stored back as 50.
		touch(activity, activity.getWindow().getDecorView(), 50);
		SeekBar volume = (SeekBar) activity.findViewById(R.id.controllerVolume);
		shadowOf(volume).getOnSeekBarChangeListener().onProgressChanged(volume, 50, true);
		assertEquals(0.5f, mShadow.getLeftVolume(), 0.001f);
		assertEquals(50, MyApp.getInstance().getPlayerVolumVideo());
	}

	@Test
	public void missingFileClosesAndUnplayableFileSaysSo() {
		// This path sits in the temporary root but is never created.
		mTracks.set(2, track("gone", new File(mFolder.getRoot(), "gone.mp4").getPath(), "1920_1080"));
		VideoPlayerActivity activity = play(mTracks, 2);
		assertEquals(activity.getString(R.string.file_not_found), ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
		// as on a device, stop() in the idle state throws
		mShadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
		// The lifecycle must finish without an invalid-state call and leave the player released,
		// which the shadow reports as END.
		mController.pause().stop().destroy();
		assertEquals(ShadowMediaPlayer.State.END, mShadow.getState());

		// Makes setDataSource throw for v3. The toast then holds the message, a newline and the
		// title, and the player stays open.
		ShadowMediaPlayer.addException(DataSource.toDataSource(mTracks.get(3).getPath()), new IOException("bad"));
		activity = play(mTracks, 3);
		assertEquals(activity.getString(R.string.cannot_play_video) + "\nv3", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void stripShowsHidesPlaysTappedItemAndLongPressOpensTheMenu() {
		VideoPlayerActivity activity = play(mTracks, 2);
		HorizontalListView strip = (HorizontalListView) activity.findViewById(R.id.hlv);
		assertEquals(View.GONE, strip.getVisibility());
		click(activity, R.id.controllerPlaylist);
		// A second click hides the strip again, so the button toggles it.
		click(activity, R.id.controllerPlaylist);
		assertEquals(View.GONE, strip.getVisibility());
		click(activity, R.id.controllerPlaylist);

		// Child 1 is v3. Tapping it plays that track and hides the strip.
		touch(activity, strip.getChildAt(1), 50);
		assertEquals(path(3), playing());
		assertEquals(View.GONE, strip.getVisibility());

		click(activity, R.id.controllerPlaylist);
		// A 1000 ms hold is well past the long-press timeout. Child 0 is still v2, so the strip's
		// order did not change when v3 started.
		touch(activity, strip.getChildAt(0), 1000);
		Intent menu = shadowOf(activity).getNextStartedActivity();
		assertEquals(Eltafen_MenuActivitymain.class.getName(), menu.getComponent().getClassName());
		assertEquals("v2", ((Track) menu.getParcelableExtra("EXTRA_TRACK")).getName());
		Eltafen_MenuActivitymain screen = Robolectric.buildActivity(Eltafen_MenuActivitymain.class, menu).setup().get();
		// Opened from the player, the menu screen hides its open-video entry.
		assertEquals(View.GONE, screen.findViewById(R.id.menuOpenVideo).getVisibility());
	}

	@Test
	public void comingBackFromTheMenuKeepsTheTrackPlayingWithItsControls() {
		VideoPlayerActivity activity = play(mTracks, 2);
		click(activity, R.id.controllerMenu);
		// as on a device, the playing player refuses a data source
		ShadowMediaPlayer.addException(DataSource.toDataSource(mTracks.get(2).getPath()), new IllegalStateException());
		mController.pause().stop();
		assertFalse(mPlayer.isPlaying());
		// The seek happens while the activity is stopped, so the later position check shows
		// playback resumes from here.
		mPlayer.seekTo(20000);
		// Goes through onRestart, as on return from another activity, rather than building a new
		// activity.
		mController.restart().start().resume();
		createSurface(activity);
		// With no toast, plus the same path, playing state and position, the return went on with
		// the existing track.
		assertNull(ShadowToast.getTextOfLatestToast());
		assertEquals(path(2), playing());
		assertTrue(mPlayer.isPlaying());
		assertEquals(20000, mShadow.getCurrentPositionRaw(), 500);
		click(activity, R.id.controllerNext);
		assertEquals(path(3), playing());
	}

	@Test
	public void backHidesTheControllerBeforeItClosesThePlayer() {
		VideoPlayerActivity activity = play(mTracks, 2);
		click(activity, R.id.controllerPlaylist);
		// The first back press only hides the controller and strip; the second one finishes.
		activity.onBackPressed();
		assertFalse(activity.isFinishing());
		assertEquals(View.GONE, activity.findViewById(R.id.hlv).getVisibility());
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	/** The shadow has no setter for the video's size. */
	private void videoSize(int width, int height) {
		// Replaces setUp's listener and writes the size fields through reflection. mShadow is not
		// updated, so tests that use this read only the layout.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> {
			mPlayer = player;
			ReflectionHelpers.setField(shadow, "videoWidth", width);
			ReflectionHelpers.setField(shadow, "videoHeight", height);
		});
	}

	@Test
	public void aVideoNarrowerThanThePortraitScreenKeepsItsRatio() {
		videoSize(640, 480);
		ViewGroup.LayoutParams params = play(mTracks, 0).findViewById(R.id.videoSurface).getLayoutParams();
		// 640 / 480 is about 1.333; the surface's width to height must match that within 0.01.
		assertEquals(640 / 480f, params.width / (float) params.height, 0.01f);
	}

	@Test
	public void zoomGrowsTheSurfaceUnzoomFitsItAgainAndFullScreenToggles() {
		// the video is as big as its track says
		videoSize(1920, 1080);
		VideoPlayerActivity activity = play(mTracks, 0);
		ViewGroup.LayoutParams params = activity.findViewById(R.id.videoSurface).getLayoutParams();
		int width = params.width;
		int height = params.height;
		// Zoom adds a tenth of each dimension, with integer division: for example a width of 1080
		// becomes 1188.
		click(activity, R.id.controllerZoom);
		params = activity.findViewById(R.id.videoSurface).getLayoutParams();
		assertEquals(width + width / 10, params.width);
		assertEquals(height + height / 10, params.height);
		click(activity, R.id.controllerUnzoom);
		// params is not read again here, so this relies on the activity changing the same
		// LayoutParams object in place.
		assertEquals(width, params.width);
		assertEquals(height, params.height);

		// Each click toggles FLAG_FULLSCREEN on the window.
		click(activity, R.id.controllerFullscreen);
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		click(activity, R.id.controllerFullscreen);
		assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	@Test
	public void orientationFollowsWidthHeight() {
		// albumId is read as width_height. Wider than tall gives landscape, taller gives portrait,
		// and square or 0_0 gives unspecified; the last two rows pin the result for strings that
		// are not width_height.
		String[][] cases = {{"1920_1080", "" + ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE},
				{"720_1280", "" + ActivityInfo.SCREEN_ORIENTATION_PORTRAIT},
				{"500_500", "" + ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED},
				{"0_0", "" + ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED},
				{"wide", "" + ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE},
				{"", "" + ActivityInfo.SCREEN_ORIENTATION_PORTRAIT}};
		for (String[] c : cases) {
			// Changes track 0 in place and plays it alone, so each case builds a new activity.
			mTracks.get(0).setAlbumId(c[0]);
			VideoPlayerActivity activity = play(new ArrayList<>(mTracks.subList(0, 1)), 0);
			// c[0] is the failure message, naming the case that failed.
			assertEquals(c[0], Integer.parseInt(c[1]), activity.getRequestedOrientation());
		}
	}
}
