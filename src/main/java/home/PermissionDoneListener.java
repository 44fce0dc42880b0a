package home;

import android.view.View;

import eltafen.max.hdvideoplayer.VideoPlayer.HomeActivity;

/**
 * The permission sheet's done button: closes the sheet once the permissions are granted.
 */
public class PermissionDoneListener implements View.OnClickListener {
    public HomeActivity activity;

    public PermissionDoneListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // While any permission is still missing, the tap does nothing and the sheet stays open.
        if (!activity.needsPermissions()) {
            activity.permissionSheet.dismiss();
        }
    }
}
