package com.fennomex.camera.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes bitmaps to files.
 */
public final class BitmapUtils {
    private BitmapUtils() {
    }

    /** Saves the bitmap as a JPEG at the given quality, or as a PNG when the path ends in ".png". */
    public static void saveBitmapToFile(Context context, Bitmap bitmap, String path, int quality) throws IOException {
        File file = new File(path);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        Bitmap.CompressFormat format = path.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        try (OutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(format, quality, out)) {
                throw new IOException("cannot encode " + path);
            }
        }
    }

    /** saveBitmapToFile without the exception: false when the file cannot be written. */
    public static boolean save(Context context, Bitmap bitmap, String path, int quality) {
        try {
            saveBitmapToFile(context, bitmap, path, quality);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Decodes image bytes; with sampleDown, at the largest power-of-two reduction that still covers
     * maxWidth x maxHeight. Null when the bytes are not an image.
     */
    public static Bitmap decode(byte[] bytes, int maxWidth, int maxHeight, boolean sampleDown) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        if (sampleDown && maxWidth > 0 && maxHeight > 0) {
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
            int sample = 1;
            while (options.outWidth / (sample * 2) >= maxWidth && options.outHeight / (sample * 2) >= maxHeight) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
        }
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
    }

    /** True for a bitmap whose pixels are gone. */
    public static boolean isRecycled(Bitmap bitmap) {
        return bitmap.isRecycled();
    }
}
