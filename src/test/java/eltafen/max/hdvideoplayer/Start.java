package eltafen.max.hdvideoplayer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import mediastore.MediaStoreProvider;

/**
 * The app's start under Robolectric; not part of the default test run (README):
 * mvn -q test -Dtest=Start [-Dstart.media=FOLDER] [-Dstart.activity=CLASS] [-Dstart.extras=k=v;k=v]
 * [-Dstart.wait=SECONDS]. Fills the media-store stand-in from FOLDER, launches the named activity
 * (by default each launcher activity of the manifest), writes target/screenshots/NAME.png (under
 * -Dbuild.dir if given) and
 * prints the screen's visible texts and the screen it opened next, if any.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		String media = System.getProperty("start.media", "");
		if (!media.isEmpty()) {
			System.out.println("media store: " + MediaStoreProvider.addFolder(app, new File(media)) + " videos from " + media);
		}
		List<String> names = new ArrayList<>();
		String named = System.getProperty("start.activity", "");
		if (named.isEmpty()) {
			Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
			for (android.content.pm.ResolveInfo info : app.getPackageManager().queryIntentActivities(launcher, 0)) {
				names.add(info.activityInfo.name);
			}
		} else {
			names.add(named.startsWith(".") ? app.getPackageName() + named : named);
		}
		for (String name : names) {
			launch(app, name);
		}
	}

	private void launch(Application app, String name) throws Exception {
		Intent intent = new Intent().setClassName(app, name);
		for (String pair : System.getProperty("start.extras", "").split(";")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				intent.putExtra(pair.substring(0, eq), pair.substring(eq + 1));
			}
		}
		@SuppressWarnings("unchecked")
		Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(name);
		Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(Long.getLong("start.wait", 1)));

		View root = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File png = new File(System.getProperty("build.dir", "target") + "/screenshots/" + cls.getSimpleName() + ".png");
		png.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("== " + cls.getSimpleName() + " (screenshot " + png.getAbsolutePath() + ")");
		printTexts(root);
		Intent next = shadowOf(app).getNextStartedActivity();
		if (next != null) {
			System.out.println("opened next: " + next);
		}
	}

	private void printTexts(View view) {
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
