/*
 * Holds the last activity passed to onResume only through a weak reference, so that screen can
 * still be garbage-collected. getResumedActivity returns null before any resume and after the
 * activity is collected.
 */
package quasano;

import android.app.Activity;
import android.app.Application;

import java.lang.ref.WeakReference;

/**
 * Remembers the screen that was resumed last, without keeping it alive.
 */
public final class ActivityTracker {
    private static final ActivityTracker INSTANCE = new ActivityTracker();

    /**
     * Starts as an empty reference, so getActivity never returns null; only its get may.
     */
    private WeakReference<Activity> resumed = new WeakReference<>(null);
    private Application application;

    private ActivityTracker() {
    }

    public static ActivityTracker getInstance() {
        return INSTANCE;
    }

    public void onResume(Activity activity) {
        resumed = new WeakReference<>(activity);
    }

    /** The application whose activities are tracked. */
    public void attach(Application app) {
        this.application = app;
    }

    public WeakReference<Activity> getActivity() {
        return resumed;
    }

    public Activity getResumedActivity() {
        return resumed.get();
    }
}
