package quasano;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The user's privacy consent, kept in SharedPreferences. Consent is pending until the user agrees
 * in the splash's dialog; the first start waits (polls) once before the dialog is shown, and
 * later starts show it at once.
 */
public final class PrivacyPrefs {

    public static final PrivacyPrefs INSTANCE = new PrivacyPrefs();

    private static final String PREFS_NAME = "privacy_prefs";
    private static final String KEY_AGREED = "privacy_agreed";
    private static final String KEY_CHECKED = "privacy_checked";

    private PrivacyPrefs() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** True until the user has agreed to the privacy terms. */
    public final boolean isPrivacyPending(Context context) {
        return !prefs(context).getBoolean(KEY_AGREED, false);
    }

    /** True until the first start's privacy check has been done. */
    public final boolean isFirstRun(Context context) {
        return !prefs(context).getBoolean(KEY_CHECKED, false);
    }

    /** Records that the first start's privacy check is done. */
    public final void markPrivacyChecked(Context context) {
        prefs(context).edit().putBoolean(KEY_CHECKED, true).commit();
    }

    public final void setPrivacyChecked(boolean checked) {
        Context context = AppContext.getContext();
        if (context != null) {
            prefs(context).edit().putBoolean(KEY_CHECKED, checked).commit();
        }
    }

    /** Stores the user's consent, so that later starts go straight on. */
    public final void setPrivacyAgreed(Context context) {
        prefs(context).edit().putBoolean(KEY_AGREED, true).putBoolean(KEY_CHECKED, true).commit();
    }
}
