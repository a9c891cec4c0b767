package quasano;

import android.os.SystemClock;

/**
 * Notes when the home screen last came to the foreground.
 */
public final class AppForegroundTracker {
    private static volatile long lastHomeResumeTime;

    private AppForegroundTracker() {
    }

    public static void onHomeResume() {
        lastHomeResumeTime = SystemClock.elapsedRealtime();
    }

    /** elapsedRealtime of the last home resume; 0 before the first. */
    public static long getLastHomeResumeTime() {
        return lastHomeResumeTime;
    }
}
