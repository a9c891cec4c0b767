package com.fennomex.camera.lite.utils;

import android.os.Build;

/**
 * What the running platform supports.
 */
public final class LiteUtils {
    /** Activity.isDestroyed exists from API 17. */
    public static final boolean isDestroyedSupported = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;

    /** Shared files go out as FileProvider content Uris from API 24, where file Uris are refused. */
    public static final boolean useFileProvider = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;

    /** The JsonUtils Uri form, not used. */
    public static final boolean useJsonUtils = false;

    private LiteUtils() {
    }
}
