package quasano;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Record of the splash's privacy dialog, kept in the "privacy_dialog" preferences: how often it
 * was shown and refused, and when the user agreed.
 */
public class PrivacyDialogHelper {

    private static final String PREFS_NAME = "privacy_dialog";

    private static SharedPreferences prefs() {
        Context context = AppContext.getContext();
        return context == null ? null : context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static void increment(String key) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putInt(key, prefs.getInt(key, 0) + 1).apply();
        }
    }

    public static void onDialogShown() {
        increment("show_count");
    }

    public static void onRefuseClicked() {
        increment("refuse_count");
    }

    public static void onAgreeClicked() {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putLong("agree_time", System.currentTimeMillis()).apply();
        }
    }
}
