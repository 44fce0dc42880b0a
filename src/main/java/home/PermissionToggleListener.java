package home;

import android.os.Build;
import android.view.View;

import androidx.core.app.ActivityCompat;

import eltafen.max.hdvideoplayer.VideoPlayer.HomeActivity;

/**
 * The permission sheet's toggle: asks for the media permissions with request code 1234; the
 * activity shows the result on the toggle.
 */
public class PermissionToggleListener implements View.OnClickListener {
    public HomeActivity activity;

    public PermissionToggleListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // From Android 13 (API 33) the media permissions apply, and older versions ask for
        // storage. The result reaches the activity under request code 1234 either way.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ActivityCompat.requestPermissions(activity, HomeActivity.mediaPermissions, 1234);
        } else {
            ActivityCompat.requestPermissions(activity, HomeActivity.storagePermissions, 1234);
        }
    }
}
