package quasano;

import android.app.Application;
import android.content.SharedPreferences;

/**
 * Set-up that only the main process does: it records the first version that ran here and
 * counts the app's starts.
 */
public final class MainProcessHelper {

    private static final String PREFS_NAME = "main_process";
    private static final String KEY_LAUNCH_COUNT = "launch_count";
    private static boolean initialized;

    private MainProcessHelper() {
    }

    public static synchronized void init(Application application) {
        if (initialized) {
            return;
        }
        initialized = true;
        AppContext.getFirstVersionCode();
        SharedPreferences prefs = application.getSharedPreferences(PREFS_NAME, Application.MODE_PRIVATE);
        prefs.edit().putInt(KEY_LAUNCH_COUNT, prefs.getInt(KEY_LAUNCH_COUNT, 0) + 1).apply();
    }
}
