package quasano;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Asks once per cutout mode, on leaving the editor, what could be better (SuggestDialog), and
 * keeps which modes have an answer.
 */
public final class CutoutModeChecker {
    private static final String PREFS_NAME = "cutout_suggest";
    private static final CutoutModeChecker INSTANCE = new CutoutModeChecker();

    public interface CutoutModeCallback {
        void onChecked();

        default void onConfirmed() {
            onChecked();
        }
    }

    private CutoutModeChecker() {
    }

    public static CutoutModeChecker getInstance() {
        return INSTANCE;
    }

    private static SharedPreferences prefs() {
        return AppContext.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** Shows the suggestion dialog the first time for a mode; otherwise goes on at once. */
    public void check(Context context, CutoutMode mode, CutoutModeCallback callback) {
        SharedPreferences prefs = prefs();
        String shownKey = "shown_" + mode.id;
        if (isRecorded(mode) || prefs.getBoolean(shownKey, false)) {
            callback.onChecked();
            return;
        }
        prefs.edit().putBoolean(shownKey, true).apply();
        new SuggestDialog(context, mode, callback).show();
    }

    public void recordSelection(CutoutMode mode) {
        prefs().edit().putBoolean("selected_" + mode.id, true).apply();
    }

    public boolean isRecorded(CutoutMode mode) {
        return prefs().getBoolean("selected_" + mode.id, false);
    }
}
