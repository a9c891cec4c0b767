package quasano;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Remembers the screen that was resumed last, without keeping it alive.
 */
public final class ActivityTracker {
    private static final ActivityTracker INSTANCE = new ActivityTracker();

    private WeakReference<Activity> resumed = new WeakReference<>(null);

    private ActivityTracker() {
    }

    public static ActivityTracker getInstance() {
        return INSTANCE;
    }

    public void onResume(Activity activity) {
        resumed = new WeakReference<>(activity);
    }

    public Activity getResumedActivity() {
        return resumed.get();
    }
}
