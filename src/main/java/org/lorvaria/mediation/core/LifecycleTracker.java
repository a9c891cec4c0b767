/*
 * Feeds the application's activity lifecycle into two tracker singletons. Creation and resume both
 * report the activity to ActivityTracker as resumed. Resume also adds the class name to
 * ActivityNameRegistry, and destroy removes it. The tracker is attached to the application after
 * the callbacks are registered.
 */
package org.lorvaria.mediation.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import quasano.ActivityNameRegistry;
import quasano.ActivityTracker;

/**
 * Tracks Activity lifecycle events.
 */
public class LifecycleTracker {

    /**
     * Registers Activity lifecycle callbacks.
     *
     * @param application App context.
     */
    public static void register(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // onResume is also called at creation, so a normal create-then-resume path reports
                // the activity twice.
                ActivityTracker.getInstance().onResume(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                ActivityTracker.getInstance().onResume(activity);
                ActivityNameRegistry.getInstance()
                        .add(activity.getClass().getName());
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Names are per class, not per instance, so two live instances of one activity
                // share one name.
                ActivityNameRegistry.getInstance()
                        .remove(activity.getClass().getName());
            }
        });
        ActivityTracker.getInstance().attach(application);
    }
}
