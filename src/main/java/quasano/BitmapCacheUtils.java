package quasano;

import android.content.Context;
import android.graphics.Bitmap;

import com.fennomex.camera.lite.utils.FileUtils;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Keeps pictures in the app's cache folder.
 */
public final class BitmapCacheUtils {
    private BitmapCacheUtils() {
    }

    /**
     * Writes the picture, without watermark, to a new cache file (PNG or JPEG) and returns its
     * path, or null when it cannot be written.
     */
    public static String saveNoMarkerOriginalBitmapToCache(Context context, Bitmap bitmap, boolean isPng) {
        String path = FileUtils.getCacheImagePath(context, isPng ? ".png" : ".jpg");
        try (FileOutputStream out = new FileOutputStream(path)) {
            boolean written = bitmap.compress(isPng ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 95, out);
            return written ? path : null;
        } catch (IOException e) {
            return null;
        }
    }
}
