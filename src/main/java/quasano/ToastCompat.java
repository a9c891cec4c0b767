/*
 * Thin wrappers over Toast.makeText: one shows the toast where the system places it, the other
 * sets gravity and x/y offsets before showing it.
 */
package quasano;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows plain text toasts, optionally at a given position.
 */
public class ToastCompat {

    public static void show(Context context, String text, int duration) {
        Toast.makeText(context, text, duration).show();
    }

    public static void show(Context context, String text, int duration, int gravity, int xOffset, int yOffset) {
        Toast toast = Toast.makeText(context, text, duration);
        // Gravity has to be set before show for the position to apply.
        toast.setGravity(gravity, xOffset, yOffset);
        toast.show();
    }
}
