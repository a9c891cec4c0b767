package com.fennomex.camera.lite.permission;

import android.Manifest;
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
}
