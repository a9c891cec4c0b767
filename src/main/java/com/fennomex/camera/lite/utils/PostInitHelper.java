package com.fennomex.camera.lite.utils;

import android.content.Context;

import java.io.File;

import bolts.Task;
import quasano.AppContext;

/**
 * Work that runs once the Application's set-up is done, off the main thread: it deletes the
 * temporary files (cache "tmp" folder) older than a day.
 */
public final class PostInitHelper {

    private static final long MAX_AGE_MILLIS = 24L * 60 * 60 * 1000;
    private static boolean started;

    private PostInitHelper() {
    }

    public static synchronized void run() {
        if (started) {
            return;
        }
        started = true;
        Task.callInBackground(() -> {
            Context context = AppContext.getContext();
            File[] files = context == null ? null : new File(context.getCacheDir(), "tmp").listFiles();
            if (files != null) {
                long oldest = System.currentTimeMillis() - MAX_AGE_MILLIS;
                for (File file : files) {
                    if (file.isFile() && file.lastModified() < oldest) {
                        file.delete();
                    }
                }
            }
            return null;
        });
    }
}
