/*
 * Holds the user on this screen until the app may read videos, then moves on once. The done button
 * and onResume both ask hasMissingPermissions, which checks the video media permission on API 33
 * and up, the two storage permissions on API 23 to 32, and nothing below 23. When nothing is
 * missing, openNextScreen opens home or the guides, depending on AdUtils.isGuideDone, and finishes
 * this screen.
 */
package eltafen.max.hdvideoplayer.VideoPlayer.Ads;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import ads.AdUtils;

import eltafen.max.hdvideoplayer.R;
import eltafen.max.hdvideoplayer.VideoPlayer.Guide.All_Guides;
import eltafen.max.hdvideoplayer.VideoPlayer.HomeActivity;

/**
 * Gate screen. It stays until the storage or media permissions are granted, then opens the guides,
 * or home once the guide is completed, and closes.
 */
public class Permission_Activity extends AppCompatActivity {
    /**
     * Requested and checked on API 23 to 32; both must be granted before hasMissingPermissions
     * returns false there.
     */
    public static final String[] legacyPermissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Requested and checked from API 33 (TIRAMISU) on, where this single video permission replaces
     * the storage pair.
     */
    public static String[] mediaPermissions = new String[]{Manifest.permission.READ_MEDIA_VIDEO};

    @Override
    public void onBackPressed() {
        // finishAffinity closes this activity and those below it in the task, so back leaves the
        // app instead of returning to an earlier screen.
        finishAffinity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission);
        ((RelativeLayout) findViewById(R.id.txt_done)).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Already granted: move on at once without showing a system dialog.
                if (!hasMissingPermissions()) {
                    openNextScreen();
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    if (hasMissingPermissions()) {
                        Log.e("PermFlow", "onClick: ==============>33");
                        // Request code 123 marks the media request, and onRequestPermissionsResult
                        // tells it apart from the legacy request by this code.
                        requestPermissions(mediaPermissions, 123);
                    }
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && hasMissingPermissions()) {
                    // Request code 1234 marks the storage request. Below API 23 permissions are
                    // granted at install, so hasMissingPermissions has already returned false and
                    // the first branch ran instead.
                    requestPermissions(legacyPermissions, 1234);
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Moving on after a grant happens in onResume, which runs again when the system permission
        // dialog closes.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1234) {
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                }
            }
        } else if (requestCode == 123) {
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Also runs when returning from the permission dialog, so once the grant is in place the
        // next screen opens without another tap.
        if (!hasMissingPermissions()) {
            openNextScreen();
        }
    }

    /**
     * Returns true at the first permission that counts as missing in the set for this API level. A
     * permission counts as missing when checkSelfPermission reports it not granted, and also
     * whenever shouldShowRequestPermissionRationale returns true for it. Example: on API 30 with
     * READ granted and WRITE denied, the loop reaches WRITE and returns true.
     */
    public final boolean hasMissingPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            for (String permission : mediaPermissions) {
                if (shouldShowRequestPermissionRationale(permission) || checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    return true;
                }
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String permission : legacyPermissions) {
                if (shouldShowRequestPermissionRationale(permission) || checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    return true;
                }
            }
        }
        // Below API 23 there is no runtime check, so nothing is reported missing.
        return false;
    }

    public final void openNextScreen() {
        // isGuideDone true leads to home, false to the guide screens.
        startActivity(AdUtils.isGuideDone(this) ? new Intent(this, HomeActivity.class) : new Intent(this, All_Guides.class));
        // Finishing takes this screen off the back stack, so back from the next screen does not
        // come here.
        finish();
    }
}
