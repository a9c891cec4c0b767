/*
 * Creates the app's default notification channel on API 26 and above, named with the app's label,
 * at most once per process through the shared instance.
 */
package com.fennomex.camera.lite.notification;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

/**
 * The app's notifications: makes the default notification channel (API 26+), once.
 */
public final class AppNotificationManager {

    public static final String DEFAULT_CHANNEL_ID = "default";

    private static final AppNotificationManager INSTANCE = new AppNotificationManager();
    private boolean initialized;

    private AppNotificationManager() {
    }

    public static AppNotificationManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Application application) {
        if (initialized) {
            return;
        }
        // The flag is set before the version and service checks, so a call below API 26, or one
        // where the service was null, still counts and later calls never retry.
        initialized = true;
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager manager = (NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null) {
                CharSequence name = application.getApplicationInfo().loadLabel(application.getPackageManager());
                // Notifications must be posted with DEFAULT_CHANNEL_ID to land in this channel.
                manager.createNotificationChannel(new NotificationChannel(DEFAULT_CHANNEL_ID, name, NotificationManager.IMPORTANCE_DEFAULT));
            }
        }
    }
}
