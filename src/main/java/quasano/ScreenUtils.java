package quasano;

import android.content.Context;

/**
 * Sizes of the device's screen.
 */
public final class ScreenUtils {

    private ScreenUtils() {
    }

    /** The screen's width in pixels. */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
