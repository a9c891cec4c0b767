// Stand-in for the Apollo download library: its per-app manager (the app starts no downloads through it).
package com.apollo.downloadlibrary;

import android.app.Application;
import android.content.Context;

public final class DownloadManager {
    private static DownloadManager instance;

    private Application application;

    private DownloadManager() {
    }

    public static synchronized DownloadManager getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    public void init(Application app) {
        application = app;
    }
}
