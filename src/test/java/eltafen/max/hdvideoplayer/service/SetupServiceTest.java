/*
 * Runs SetupService's work once per pass and checks the provider and the MyApp state it leaves.
 * The favourites map is rebuilt from the provider, dropping entries that are only in memory. The
 * last-view table stays as it is at the limit and is emptied once past it. A video that yields no
 * thumbnail is recorded as failed, and no cover file is written for it.
 */
package eltafen.max.hdvideoplayer.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import eltafen.max.hdvideoplayer.app.MyApp;
import eltafen.max.hdvideoplayer.db.MyProvider;
import eltafen.max.hdvideoplayer.utils.MyImageUtil;
import mediastore.MediaStoreProvider;

/** One SetupService pass: favourites reloaded, last-view list cleared past its limit, failed thumbnails remembered. */
@RunWith(RobolectricTestRunner.class)
public class SetupServiceTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private final Application app = RuntimeEnvironment.getApplication();
	private final ContentResolver resolver = app.getContentResolver();

	private void pass() {
		SetupService service = Robolectric.buildService(SetupService.class).create().get();
		// onHandleIntent is called directly on the test thread, so its effects can be seen as soon
		// as it returns.
		service.onHandleIntent(new Intent(app, SetupService.class));
		service.onDestroy();
	}

	private void addLastViews(int n) {
		for (int i = 0; i < n; i++) {
			ContentValues values = new ContentValues();
			// Rows get track_id "0" through "n-1".
			values.put("track_id", String.valueOf(i));
			resolver.insert(MyProvider.LAST_VIEW_URI, values);
		}
	}

	private int lastViews() {
		try (Cursor c = resolver.query(MyProvider.LAST_VIEW_URI, null, null, null, null)) {
			return c.getCount();
		}
	}

	@Test
	public void passReloadsFavoritesAndClearsLastViewPastLimit() {
		ContentValues favorite = new ContentValues();
		favorite.put("track_id", "7");
		favorite.put("type", "media");
		resolver.insert(MyProvider.FAVORITE_URI, favorite);
		// This key is never in the provider, so it must be gone after the pass.
		MyApp.getInstance().addToFavoriteMap("stale", "media");
		addLastViews(SetupService.sViewewVideoMaxItems);

		pass();
		assertEquals("media", MyApp.getInstance().getFavoriteMap().get("7"));
		assertFalse(MyApp.getInstance().getFavoriteMap().containsKey("stale"));
		// The table started empty, so keeping all the rows means the limit is 100 and reaching it
		// clears nothing.
		assertEquals(100, lastViews());

		addLastViews(1);
		pass();
		// 101 rows is one past the limit, and the pass deletes every row, not just the surplus.
		assertEquals(0, lastViews());
	}

	@Test
	public void videoWithoutThumbnailIsRemembered() throws Exception {
		File video = new File(tmp.newFolder("Clips"), "b.mp4");
		video.createNewFile();
		// The file is empty, so no thumbnail can be made from it.
		MediaStoreProvider.addFolder(app, video.getParentFile());

		pass();
		String name = MyImageUtil.getVideoFilename(video.getAbsolutePath());
		assertTrue(MyApp.getInstance().getMyImageUtil().getmFaildedImage().containsKey(name));
		assertFalse(new File(app.getDir("covers", 0), name).exists());
	}
}
