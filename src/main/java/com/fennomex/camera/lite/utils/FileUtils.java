package com.fennomex.camera.lite.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.FaceDetector;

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

    /** Whether Android's face detector finds a face in the bitmap (run on an even-width copy of at most 640 pixels). */
    public static boolean hasFace(Bitmap bitmap) {
        if (isInvalidBitmap(bitmap) || bitmap.getWidth() < 2) {
            return false;
        }
        int width = Math.min(640, bitmap.getWidth()) & ~1;
        int height = Math.max(1, Math.round(bitmap.getHeight() * (float) width / bitmap.getWidth()));
        Bitmap copy = Bitmap.createScaledBitmap(bitmap, width, height, true).copy(Bitmap.Config.RGB_565, false);
        return new FaceDetector(width, height, 1).findFaces(copy, new FaceDetector.Face[1]) > 0;
    }
}
