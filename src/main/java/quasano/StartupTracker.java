package quasano;

import android.os.SystemClock;

/**
 * Notes when the home was first created in this process, for startup timing.
 */
public final class StartupTracker {
    private static volatile long homeCreateTime;

    private StartupTracker() {
    }

    public static void onHomeCreate() {
        if (homeCreateTime == 0L) {
            homeCreateTime = SystemClock.elapsedRealtime();
        }
    }

    /** elapsedRealtime of the first home creation; 0 before it. */
    public static long getHomeCreateTime() {
        return homeCreateTime;
    }
}
