package com.zalderix.bestphotoframe;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * The runtime permissions the app needs: the camera, and storage for picked and saved images.
 */
public class PermissionManager {
    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private final Activity activity;

    public PermissionManager(Activity activity) {
        this.activity = activity;
    }

    /**
     * True while any of the permissions is missing.
     */
    public boolean isAnyPermissionMissing() {
        for (String permission : PERMISSIONS) {
            // One missing permission is enough, so the rest are not checked.
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }

    public void requestPermissions() {
        // Request code 1. The activity's onRequestPermissionsResult receives the answers for all
        // three permissions together.
        ActivityCompat.requestPermissions(activity, PERMISSIONS, 1);
    }
}
