/*
 * Tests the move-to-playlist, move-to-another-playlist and create-playlist screens on their own,
 * each launched with only EXTRA_TRACK. setUp builds the same one-video media store as MenuTest
 * through its helpers, and playlists are prepared through MySql before launch. Results are read
 * from the result code, the latest toast and inPlaylist row counts, with later writes awaited by
 * waitFor.
 */
package eltafen.max.hdvideoplayer;

import static eltafen.max.hdvideoplayer.MenuTest.inPlaylist;
import static eltafen.max.hdvideoplayer.MenuTest.pick;
import static eltafen.max.hdvideoplayer.MenuTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Parcelable;
import android.widget.EditText;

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

import eltafen.max.hdvideoplayer.db.MySql;
import eltafen.max.hdvideoplayer.model.Track;
import mediastore.MediaStoreProvider;

/** The playlist screens the track menu opens and the create-playlist screen they open. */
@RunWith(RobolectricTestRunner.class)
public class PlaylistScreensTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private final Application app = RuntimeEnvironment.getApplication();
	private Track track;

	@Before
	public void setUp() throws Exception {
		File file = MenuTest.video(tmp.newFolder("Movies"), "clip.mp4");
		MediaStoreProvider.addFolder(app, file.getParentFile());
		track = MenuTest.track(app, file);
	}

	/**
	 * No favourite flag and no playlist name are passed, so the move-to-another screen gets a
	 * track that sits in no playlist.
	 */
	private <T extends Activity> T launch(Class<T> cls) {
		return Robolectric.buildActivity(cls, new Intent(app, cls).putExtra("EXTRA_TRACK", (Parcelable) track)).setup().get();
	}

	@Test
	public void createPlaylistRefusesAnEmptyNameAndReturnsTheName() {
		Activity create = launch(Eltafen_ActivityCreatePlaylist.class);
		EditText name = create.findViewById(R.id.playlistName);
		for (String empty : new String[]{"", "   "}) {
			name.setText(empty);
			create.findViewById(R.id.ok).performClick();
			assertEquals(app.getString(R.string.empty_field), ShadowToast.getTextOfLatestToast());
			assertFalse(create.isFinishing());
		}
		name.setText("Road trip");
		create.findViewById(R.id.ok).performClick();
		assertTrue(create.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(create).getResultCode());
		assertEquals("Road trip", shadowOf(create).getResultIntent().getStringExtra("EXTRA_ALBUM_TITLE"));

		create = launch(Eltafen_ActivityCreatePlaylist.class);
		create.findViewById(R.id.cancel).performClick();
		assertTrue(create.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(create).getResultCode());
	}

	@Test
	public void addingTwiceGivesTwoRowsAndOkAddsWithoutPlaylist() throws Exception {
		MySql.createPlaylist(app, "A");
		// Each pick of A adds its own row, so two picks leave two rows.
		for (int i = 0; i < 2; i++) {
			Activity screen = launch(Eltafen_ActivityMoveToPlaylist.class);
			pick(screen.findViewById(R.id.grid), "A");
			waitFor(screen::isFinishing);
			assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		}
		assertEquals(2, inPlaylist(app, track, "A"));

		Activity screen = launch(Eltafen_ActivityMoveToPlaylist.class);
		// OK without picking a playlist adds a row whose playlist_name is empty.
		screen.findViewById(R.id.ok).performClick();
		waitFor(screen::isFinishing);
		assertEquals(1, inPlaylist(app, track, ""));

		screen = launch(Eltafen_ActivityMoveToPlaylist.class);
		screen.findViewById(R.id.cancel).performClick();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void aPlaylistNameInUseCannotBeCreatedAgain() throws Exception {
		MySql.createPlaylist(app, "A");
		for (Class<? extends Activity> cls : new Class[]{Eltafen_ActivityMoveToPlaylist.class, Eltafen_ActivityMoveToAnotherPlaylist.class}) {
			Activity screen = launch(cls);
			screen.findViewById(R.id.newButton).performClick();
			// The new button's start is taken from the recorded intents and answered with an
			// existing name, A.
			shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK,
					new Intent().putExtra("EXTRA_ALBUM_TITLE", "A"));
			String fail = app.getString(R.string.playlist_created_fail);
			// Both screens refuse a name already in use and show playlist_created_fail.
			waitFor(() -> fail.equals(ShadowToast.getTextOfLatestToast()));
			// Clears the toast, so the second screen's wait cannot pass on the first screen's
			// toast.
			ShadowToast.reset();
		}
	}

	@Test
	public void moveOfATrackInNoPlaylistIsCanceled() throws Exception {
		MySql.createPlaylist(app, "B");
		Activity screen = launch(Eltafen_ActivityMoveToAnotherPlaylist.class);
		pick(screen.findViewById(R.id.grid), "B");
		waitFor(screen::isFinishing);
		assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
		assertEquals(0, inPlaylist(app, track, "B"));
	}
}
