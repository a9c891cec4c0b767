/*
 * Keeps one manager per process and runs the startup work the first time start is called. That
 * work adds one to the launch count in the "startup" preferences and records the first launch time
 * if none is stored yet. It then hands the ad warm-up to StartupTaskRunner as a task.
 */
package com.belsaren.picku.free.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.fennomex.camera.lite.ad.AdWarmUpHelper;

import quasano.StartupTaskRunner;

/**
 * Startup work of the home, once per process: counts the launch, and queues the ad warm-up to
 * run after the home has started.
 */
public final class StartupTaskManager {
    /**
     * The first Application passed to getInstance is kept for the rest of the process; later
     * arguments are ignored.
     */
    private static StartupTaskManager instance;

    private final Application application;
    /**
     * Stays set for the life of the process, so later calls to start do nothing.
     */
    private boolean started;

    private StartupTaskManager(Application application) {
        this.application = application;
    }

    public static synchronized StartupTaskManager getInstance(Application application) {
        if (instance == null) {
            instance = new StartupTaskManager(application);
        }
        return instance;
    }

    public synchronized void start(Activity activity) {
        if (started) {
            return;
        }
        started = true;
        SharedPreferences prefs = application.getSharedPreferences("startup", Context.MODE_PRIVATE);
        // A missing count reads as 0, so the first launch stores 1.
        SharedPreferences.Editor editor = prefs.edit().putInt("launch_count", prefs.getInt("launch_count", 0) + 1);
        // The first launch time is written only once and never overwritten.
        if (!prefs.contains("first_launch_time")) {
            editor.putLong("first_launch_time", System.currentTimeMillis());
        }
        // apply saves the preferences in the background without blocking the caller.
        editor.apply();
        StartupTaskRunner.getInstance().add(() -> AdWarmUpHelper.warmUp(application));
    }
}
