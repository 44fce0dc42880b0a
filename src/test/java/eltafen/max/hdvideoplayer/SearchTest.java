/*
 * Checks the search screen: it first lists the registered videos whose files exist, in the order
 * Beach_day, Cat_jump, city_night, and a submitted word narrows this to titles containing it,
 * regardless of case. setUp creates four empty mp4 files in two folders, registers the root, then
 * deletes gone.mp4, so its row stays while its file does not. Titles are read from the shown
 * TextViews under the screen's recyclerView, keeping only texts that end in ".mp4".
 */
package eltafen.max.hdvideoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import eltafen.max.hdvideoplayer.VideoPlayer.SearchMainActivity;
import mediastore.MediaStoreProvider;

/**
 * The VideoPlayer search screen: all videos at first, a submitted word narrows the titles.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private Application app;
	private SearchMainActivity search;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		for (String path : new String[]{"Movies/Beach_day.mp4", "Movies/city_night.mp4", "Clips/Cat_jump.mp4", "Clips/gone.mp4"}) {
			File file = new File(tmp.getRoot(), path);
			file.getParentFile().mkdirs();
			file.createNewFile();
		}
		// Registered while gone.mp4 still exists; it is deleted only afterwards.
		MediaStoreProvider.addFolder(app, tmp.getRoot());
		// a media-store row whose file is gone is not listed
		new File(tmp.getRoot(), "Clips/gone.mp4").delete();
		search = Robolectric.buildActivity(SearchMainActivity.class).setup().get();
		// Lets the first load run before any test reads the list.
		idle();
	}

	private void idle() {
		// Runs 300 ms of main-looper time, so tasks posted with a delay also run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
	}

	private static void texts(View view, List<String> out) {
		// Hidden TextViews are skipped, so rows the list has hidden are not counted.
		if (view instanceof TextView && view.isShown()) {
			out.add(((TextView) view).getText().toString());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}

	private List<String> titles() {
		List<String> out = new ArrayList<>();
		texts(search.recyclerView, out);
		// Drops every text that is not a title, such as labels inside the rows.
		out.removeIf(text -> !text.endsWith(".mp4"));
		return out;
	}

	@Test
	public void listsAllThenNarrowsToSubmittedWordAndBackCloses() {
		assertEquals(List.of("Beach_day.mp4", "Cat_jump.mp4", "city_night.mp4"), titles());

		// true submits the query; "CAT" matches Cat_jump, so matching ignores case.
		search.searchView.setQuery("CAT", true);
		idle();
		assertEquals(List.of("Cat_jump.mp4"), titles());

		search.searchView.setQuery("a", true);
		idle();
		// "a" matches Beach_day and Cat_jump but not city_night.
		assertEquals(List.of("Beach_day.mp4", "Cat_jump.mp4"), titles());

		search.findViewById(R.id.imageback).performClick();
		assertTrue(search.isFinishing());
	}

	@Test
	public void anEmptySubmitListsEveryVideoAgain() throws Exception {
		search.searchView.setQuery("night", true);
		idle();
		assertEquals(List.of("city_night.mp4"), titles());

		// SearchView itself passes no empty submit on; the screen's listener takes it as "all"
		Field listener = SearchView.class.getDeclaredField("mOnQueryChangeListener");
		listener.setAccessible(true);
		((SearchView.OnQueryTextListener) listener.get(search.searchView)).onQueryTextSubmit("");
		idle();
		// Three, because gone.mp4 stays out of the list.
		assertEquals(3, titles().size());
	}
}
