/*
 * Drives SettingsActivity's preference fragment. Picking the third layout entry sets
 * Eltafen_ActivityBase.sLayout to 2, stores "2" and shows "Grid 3" as the summary. Closing the
 * screen after that change starts Eltafen_ActivityHomeScreen, while closing without a change
 * starts nothing.
 */
package eltafen.max.hdvideoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.preference.ListPreference;
import android.preference.PreferenceFragment;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import eltafen.max.hdvideoplayer.app.SettingsActivity;

/** The settings screen: the layout choice reaches the static and the summary, and a restart follows the close. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	private static void click(ListView list, int position) {
		ListAdapter adapter = list.getAdapter();
		list.performItemClick(adapter.getView(position, null, list), position, adapter.getItemId(position));
		// Idles so the click's posted work, such as opening the dialog, runs before the next step.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void layoutChangeSetsStaticSummaryAndRestartsOnClose() {
		// closing without a change restarts nothing
		ActivityController<SettingsActivity> unchanged = Robolectric.buildActivity(SettingsActivity.class).setup();
		unchanged.pause().stop().destroy();
		// No activity is started when nothing was changed.
		assertNull(shadowOf(unchanged.get()).getNextStartedActivity());

		ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
		PreferenceFragment fragment = (PreferenceFragment) controller.get().getFragmentManager()
				.findFragmentById(android.R.id.content);
		ListPreference layout = (ListPreference) fragment.findPreference("layout");
		// The summary starts as "List" on the default value.
		assertEquals("List", layout.getSummary().toString());

		ListView list = fragment.getView().findViewById(android.R.id.list);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Finds the layout preference's row by identity; clicking it opens the choice dialog.
			if (list.getAdapter().getItem(i) == layout) {
				click(list, i);
			}
		}
		// Position 2 is the third entry, which maps to value "2" and summary "Grid 3".
		click(((AlertDialog) ShadowDialog.getLatestDialog()).getListView(), 2);

		assertEquals(2, Eltafen_ActivityBase.sLayout);
		assertEquals("Grid 3", layout.getSummary().toString());
		assertEquals("2", layout.getValue());
		// The change alone restarts nothing; the start happens only on close.
		assertNull(shadowOf(controller.get()).getNextStartedActivity());

		shadowOf(controller.get()).clickMenuItem(android.R.id.home);
		// The home screen is started only once the activity has been torn down after the change.
		controller.pause().stop().destroy();
		assertEquals(Eltafen_ActivityHomeScreen.class.getName(),
				shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
	}
}
