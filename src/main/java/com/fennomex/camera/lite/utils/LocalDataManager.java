package com.fennomex.camera.lite.utils;

import android.app.Application;

import java.io.File;

/**
 * The app's local data folder (files/local_data), made once per process.
 */
public final class LocalDataManager {

    private static File dataDir;

    private LocalDataManager() {
    }

    public static synchronized void init(Application application) {
        if (dataDir != null) {
            return;
        }
        dataDir = new File(application.getFilesDir(), "local_data");
        dataDir.mkdirs();
    }
}
