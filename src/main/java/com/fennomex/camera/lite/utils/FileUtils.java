package com.fennomex.camera.lite.utils;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;

/**
 * Paths of the app's own files.
 */
public final class FileUtils {
    private FileUtils() {
    }

    /** A new file path in the cache's image folder, ending in the given suffix. */
    public static String getCacheImagePath(Context context, String suffix) {
        File dir = new File(context.getCacheDir(), "images");
        dir.mkdirs();
        return new File(dir, "img_" + System.currentTimeMillis() + "_" + System.nanoTime() % 100000 + suffix).getAbsolutePath();
    }

    /** Whether a bitmap cannot be used: missing, recycled or empty. */
    public static boolean isInvalidBitmap(Bitmap bitmap) {
        return bitmap == null || bitmap.isRecycled() || bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0;
    }
}
