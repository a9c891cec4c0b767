/*
 * Starts the camera activity by class name within the caller's package and passes a source tag and
 * three ints as extras. The static launch forwards to Companion with request code -1 and the two
 * flags as 1 or 0. The mask overload fills in defaults and then calls the six-argument form, which
 * returns false without starting anything when no activity resolves.
 */
package quasano;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Opens the camera screen. The extras follow the app's starter convention: "form_source",
 * "extra_type", "extra_arg1", "extra_arg2". Where no camera screen is installed nothing opens.
 */
public final class CameraLauncher {
    public static final Companion Companion = new Companion();

    /**
     * setClassName resolves this name against the caller's own package.
     */
    private static final String CAMERA_ACTIVITY = "cn.quasano.MainCameraActivity";

    private CameraLauncher() {
    }

    public static boolean launch(Activity activity, String fromSource, boolean firstFlag, boolean secondFlag) {
        // Request code -1 starts the activity without asking for a result.
        return Companion.launch(activity, fromSource, -1, 0, firstFlag ? 1 : 0, secondFlag ? 1 : 0);
    }

    public static final class Companion {
        private Companion() {
        }

        /** Kotlin's default-argument form: bits 8, 16 and 32 of mask leave the last three at 0. */
        public boolean launch(Companion companion, Context context, String fromSource, int requestCode,
                              int type, int arg1, int arg2, int mask, Object marker) {
            if ((mask & 8) != 0) {
                type = 0;
            }
            if ((mask & 16) != 0) {
                arg1 = 0;
            }
            if ((mask & 32) != 0) {
                arg2 = 0;
            }
            return companion.launch(context, fromSource, requestCode, type, arg1, arg2);
        }

        public boolean launch(Context context, String fromSource, int requestCode, int type, int arg1, int arg2) {
            Intent intent = new Intent().setClassName(context, CAMERA_ACTIVITY);
            // This is checked before starting, so a missing activity returns false instead of
            // throwing ActivityNotFoundException.
            if (intent.resolveActivity(context.getPackageManager()) == null) {
                return false;
            }
            intent.putExtra("form_source", fromSource);
            intent.putExtra("extra_type", type);
            intent.putExtra("extra_arg1", arg1);
            intent.putExtra("extra_arg2", arg2);
            // A result is requested only with a non-negative code and an Activity context.
            // Otherwise the activity is started plainly.
            if (requestCode >= 0 && context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, requestCode);
            } else {
                if (!(context instanceof Activity)) {
                    // A non-Activity context has no task to join, so startActivity needs NEW_TASK
                    // here.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            }
            return true;
        }
    }
}
