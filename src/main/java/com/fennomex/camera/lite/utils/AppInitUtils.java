package com.fennomex.camera.lite.utils;

import android.app.Application;

import java.io.File;

/**
 * Work the home needs once per process and runs off the main thread: the cache directories the
 * editors write to.
 */
public final class AppInitUtils {
    private static boolean initialized;

    private AppInitUtils() {
    }

    public static synchronized void init(Application application) {
        if (initialized) {
            return;
        }
        initialized = true;
        new File(application.getCacheDir(), "images").mkdirs();
        new File(application.getCacheDir(), "share").mkdirs();
    }
}
