package com.fennomex.camera.lite.utils;

import android.os.Build;

/**
 * What the running platform supports.
 */
public final class LiteUtils {
    /** Activity.isDestroyed exists from API 17. */
    public static final boolean isDestroyedSupported = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;

    private LiteUtils() {
    }
}
