/*
 * Multiplies dp by the display density without rounding, e.g. 24dp at density 3.0 gives 72px.
 */
package com.fennomex.camera.base;

import android.content.Context;

/** Converts density-independent pixels to pixels. */
public final class DensityUtils {
    private DensityUtils() {
    }

    public static float dp2px(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
