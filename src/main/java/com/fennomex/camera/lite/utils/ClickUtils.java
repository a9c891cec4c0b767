package com.fennomex.camera.lite.utils;

import android.os.SystemClock;

/**
 * Drops repeated clicks: a click is allowed only when the last allowed one is at least 500 ms old.
 */
public final class ClickUtils {
    private static final long MIN_INTERVAL = 500L;
    // Far in the past, so that the first click is allowed whatever the gap asked for.
    private static long lastClickTime = Long.MIN_VALUE / 2;

    private ClickUtils() {
    }

    public static boolean isClickAllowed() {
        return isClickAllowed(MIN_INTERVAL);
    }

    /** Like isClickAllowed(), with the given least gap in ms since the last allowed click. */
    public static synchronized boolean isClickAllowed(long minInterval) {
        long now = SystemClock.elapsedRealtime();
        // A clock behind the last click (a restarted elapsedRealtime, as between tests) allows it.
        if (now >= lastClickTime && now - lastClickTime < minInterval) {
            return false;
        }
        lastClickTime = now;
        return true;
    }
}
