package quasano;

import android.app.Activity;

/** Ends screens with the result their caller waits for. */
public final class ActivityHelper {
    private ActivityHelper() {
    }

    /** Finishes the screen with RESULT_OK, or RESULT_CANCELED when canceled. */
    public static void finishWithResult(Activity activity, boolean canceled) {
        activity.setResult(canceled ? Activity.RESULT_CANCELED : Activity.RESULT_OK);
        activity.finish();
    }
}
