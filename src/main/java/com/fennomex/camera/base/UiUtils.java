package com.fennomex.camera.base;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.Size;
import android.util.TypedValue;

/**
 * Sizes for views: dp to pixels, and an image file's pixel size.
 */
public final class UiUtils {
    private UiUtils() {
    }

    public static float dp2px(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /** The image's width and height, or null when the file is missing or not an image. */
    public static Size getImageSize(Context context, String path) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        return new Size(options.outWidth, options.outHeight);
    }
}
