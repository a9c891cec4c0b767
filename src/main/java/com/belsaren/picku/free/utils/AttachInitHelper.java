package com.belsaren.picku.free.utils;

import android.os.SystemClock;

/**
 * Work done in attachBaseContext, before the Application's onCreate: it notes when the process
 * started, for start-up timing.
 */
public final class AttachInitHelper {

    private static long attachTime;

    private AttachInitHelper() {
    }

    public static void init() {
        if (attachTime == 0L) {
            attachTime = SystemClock.elapsedRealtime();
        }
    }
}
