package com.fennomex.camera.lite.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/** Tells whether storage permission must still be asked for before files are written. */
public class PermissionChecker {

    public PermissionChecker() {
    }

    /** True below Android 10 while WRITE_EXTERNAL_STORAGE is not granted; later versions need none. */
    public boolean shouldRequest(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
                && context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Asks for the storage permission when it is still needed; true when a request was started,
     * so the caller waits for the answer.
     */
    public boolean checkAndRequest(Activity activity, String from, boolean force) {
        if (activity == null || !(force || shouldRequest(activity))) {
            return false;
        }
        activity.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
        return true;
    }
}
