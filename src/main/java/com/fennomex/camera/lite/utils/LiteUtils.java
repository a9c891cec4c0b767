package com.fennomex.camera.lite.utils;

import android.os.Build;

/**
 * Platform switches: which Uri form shared files take, and whether Activity.isDestroyed exists.
 */
public final class LiteUtils {
    public static boolean isDestroyedSupported = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
    public static boolean useFileProvider = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    public static boolean useJsonUtils = false;

    private LiteUtils() {
    }
}
