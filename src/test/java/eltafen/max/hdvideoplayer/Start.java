package eltafen.max.hdvideoplayer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.database.Cursor;
import android.os.Looper;
import android.os.Parcelable;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import eltafen.max.hdvideoplayer.model.Track;
import mediastore.MediaStoreProvider;

/**
 * The app's start under Robolectric; not part of the default test run (README):
 * mvn -q test -Dtest=Start [-Dstart.media=FOLDER] [-Dstart.activity=CLASS] [-Dstart.extras=k=v;k=v]
 * [-Dstart.wait=SECONDS] [-Dstart.track=PATH] [-Dstart.videos=all -Dstart.position=N] [-Dstart.click=ID,~ID#N,screen].
 * Fills the media-store stand-in from FOLDER (every file plays for a minute), launches the named
 * activity (by default each launcher activity of the manifest; start.videos=all hands it the media
 * store's videos as EXTRA_VIDEOS with EXTRA_POSITION N;
 * start.track=PATH hands it the Track of that video, or folder, as EXTRA_TRACK), creates its surfaces, touches the named
 * views in turn (see tap), runs each service the screen started (see runServices), writes target/screenshots/NAME.png (under
 * -Dbuild.dir if given) and
 * prints the screen's visible texts and the screen it opened next, if any.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Without start.media the media store is not filled.
		String media = System.getProperty("start.media", "");
		if (!media.isEmpty()) {
			System.out.println("media store: " + MediaStoreProvider.addFolder(app, new File(media)) + " videos from " + media);
			// Robolectric's MediaPlayer plays only files it has media info for: each plays for a minute
			ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		}
		List<String> names = new ArrayList<>();
		String named = System.getProperty("start.activity", "");
		if (named.isEmpty()) {
			// Only the launcher activities of this package are listed.
			Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
			for (android.content.pm.ResolveInfo info : app.getPackageManager().queryIntentActivities(launcher, 0)) {
				names.add(info.activityInfo.name);
			}
		} else {
			// A leading dot is relative to the package: .Foo becomes the package name followed by
			// .Foo.
			names.add(named.startsWith(".") ? app.getPackageName() + named : named);
		}
		for (String name : names) {
			launch(app, name);
		}
	}

	private void launch(Application app, String name) throws Exception {
		Intent intent = new Intent().setClassName(app, name);
		// An empty property splits into one empty pair, which the eq > 0 check skips. A pair with
		// no key or no '=' is skipped too.
		for (String pair : System.getProperty("start.extras", "").split(";")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				// The value runs to the end, so it may contain '='. Only exactly true or false
				// become booleans; numbers stay strings.
				String value = pair.substring(eq + 1);
				if (value.equals("true") || value.equals("false")) {
					intent.putExtra(pair.substring(0, eq), Boolean.parseBoolean(value));
				} else {
					intent.putExtra(pair.substring(0, eq), value);
				}
			}
		}
		if (System.getProperty("start.videos", "").equals("all")) {
			intent.putParcelableArrayListExtra("EXTRA_VIDEOS", allVideos(app))
					.putExtra("EXTRA_POSITION", Integer.getInteger("start.position", 0));
		}
		if (!System.getProperty("start.track", "").isEmpty()) {
			// track() returns null for a path the media store lacks, and the extra is then null.
			intent.putExtra("EXTRA_TRACK", (Parcelable) track(app, new File(System.getProperty("start.track"))));
		}
		@SuppressWarnings("unchecked")
		Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(name);
		Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
		// Surfaces are created before idling, so a player has its surface before it starts.
		createSurfaces(activity.getWindow().getDecorView());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(Long.getLong("start.wait", 1)));
		// Services run once for start-up and again after the taps.
		runServices(app);
		for (String step : System.getProperty("start.click", "").split(",")) {
			if (!step.isEmpty()) {
				tap(activity, step);
			}
		}
		runServices(app);

		View root = activity.getWindow().getDecorView();
		// createBitmap rejects a zero width or height, so a window that is not laid out gives a
		// 1×1 image.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// The image is named by the simple class name, so two activities that share one overwrite
		// each other's image.
		File png = new File(System.getProperty("build.dir", "target") + "/screenshots/" + cls.getSimpleName() + ".png");
		png.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("== " + cls.getSimpleName() + " (screenshot " + png.getAbsolutePath() + ")");
		printTexts(root);
		// The intent is taken from the application, and each call consumes one started intent.
		Intent next = shadowOf(app).getNextStartedActivity();
		if (next != null) {
			System.out.println("opened next: " + next);
		}
		if (activity.isFinishing()) {
			System.out.println("finished");
		}
	}

	/** A device runs each service a screen starts; Robolectric only records the intent. */
	private void runServices(Application app) throws Exception {
		Intent started;
		// Drains every recorded start, including the ones the services themselves make.
		while ((started = shadowOf(app).getNextStartedService()) != null) {
			@SuppressWarnings("unchecked")
			Class<? extends Service> cls = (Class<? extends Service>) Class.forName(started.getComponent().getClassName());
			Service service = Robolectric.buildService(cls, started).create().startCommand(0, 1).get();
			// an IntentService works on its own thread and stops itself when done
			for (int i = 0; i < 600 && !shadowOf(service).isStoppedBySelf(); i++) {
				Thread.sleep(50);
				shadowOf(Looper.getMainLooper()).idle();
			}
			System.out.println("service " + cls.getSimpleName() + (shadowOf(service).isStoppedBySelf() ? " ran" : " still running") + " with " + started);
		}
	}

	/**
	 * Touches the middle of a view: "name" is a view id, "name#N" its N-th child, "screen" the whole
	 * window; a leading "~" holds the touch for a long press; a number lets that many seconds pass.
	 */
	private void tap(Activity activity, String step) {
		// isDigitsOnly is true for an empty string, so the caller drops empty steps.
		if (TextUtils.isDigitsOnly(step)) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(Integer.parseInt(step)));
			return;
		}
		boolean hold = step.startsWith("~");
		// For example, ~list#2 holds on child 2 of the view with id list.
		String[] name = step.substring(hold ? 1 : 0).split("#");
		View view = activity.getWindow().getDecorView();
		if (!name[0].equals("screen")) {
			// The name must be an id in the app's resources.
			view = view.findViewById(activity.getResources().getIdentifier(name[0], "id", activity.getPackageName()));
		}
		if (name.length > 1) {
			// The named view must be a ViewGroup.
			view = ((ViewGroup) view).getChildAt(Integer.parseInt(name[1]));
		}
		int[] xy = new int[2];
		view.getLocationInWindow(xy);
		// This is the centre in window coordinates: a 200×50 view at (0, 100) is touched at (100,
		// 125).
		float x = xy[0] + view.getWidth() / 2f;
		float y = xy[1] + view.getHeight() / 2f;
		long down = SystemClock.uptimeMillis();
		activity.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
		// 1 s is past the long-press timeout; 50 ms is not.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(hold ? 1000 : 50));
		activity.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
		// drawing runs computeScroll, which moves a settling view on (the drawer sliding open)
		Bitmap frame = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
		// Ten frames over one second.
		for (int i = 0; i < 10; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			activity.getWindow().getDecorView().draw(new Canvas(frame));
		}
		System.out.println("touched " + step);
	}

	/** The media store's videos (sorted by path) as the Track list the player takes, as ListFragment.playVideos builds it. */
	private ArrayList<Track> allVideos(Application app) {
		ArrayList<Track> videos = new ArrayList<>();
		// Sorted by _data, so start.position counts in path order.
		try (Cursor c = app.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, null, "_data")) {
			while (c.moveToNext()) {
				Track track = new Track();
				track.setId(c.getString(c.getColumnIndex("_id")));
				track.setTitle(c.getString(c.getColumnIndex("title")));
				track.setPath(c.getString(c.getColumnIndex("_data")));
				track.setChannelTitle(c.getString(c.getColumnIndex("bucket_display_name")));
				// The album id is width_height, for example 1920_1080.
				track.setAlbumId(c.getInt(c.getColumnIndex("width")) + "_" + c.getInt(c.getColumnIndex("height")));
				track.setType("media");
				videos.add(track);
			}
		}
		return videos;
	}

	/**
	 * The Track a list hands the track menu for the video at path; for a folder, the one the menu's
	 * category entry hands the gallery.
	 */
	private Track track(Application app, File path) {
		if (path.isDirectory()) {
			Track folder = new Track();
			folder.setId(path.getName());
			folder.setTitle(path.getName());
			folder.setType("media");
			return folder;
		}
		for (Track track : allVideos(app)) {
			// Paths are compared as absolute paths, so a relative start.track resolves against the
			// working directory. The paths are not canonicalized.
			if (new File(track.getPath()).equals(path.getAbsoluteFile())) {
				return track;
			}
		}
		// Returns null when no media-store row has that path.
		return null;
	}

	/** A device creates the surface of each SurfaceView shown; Robolectric's only keeps the callbacks. */
	private void createSurfaces(View view) {
		if (view instanceof SurfaceView) {
			ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) view).getFakeSurfaceHolder();
			// Iterates over a copy, so a callback that adds or removes callbacks does not disturb
			// the loop.
			for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
				callback.surfaceCreated(holder);
			}
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				createSurfaces(((ViewGroup) view).getChildAt(i));
			}
		}
	}

	private void printTexts(View view) {
		// A hidden view's whole subtree is skipped.
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				printTexts(group.getChildAt(i));
			}
		}
	}
}
