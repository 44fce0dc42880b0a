package eltafen.max.hdvideoplayer;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

/**
 * Base of the Eltafen screens. The settings are copied into these statics by MyApp at startup
 * and by SettingsActivity when they change.
 */
public abstract class Eltafen_ActivityBase extends AppCompatActivity {

	/**
	 * The fields are volatile so a write made on one thread is seen by reads on others.
	 */
	public static volatile boolean isBUiltInVideoViewer = true;
	public static volatile boolean isSwitchNextVideo = true;
	public static volatile boolean isPortraitMode;
	public static volatile boolean isSleepMode;
	public static volatile int sSortOrder;
	public static volatile int sLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The orientation is applied only when a screen is created. Turning the setting off does
		// not unlock screens already open.
		if (isPortraitMode) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}

	/** Shows the fragment as the screen's page. */
	protected abstract void changePage(Fragment newFragment);
}
