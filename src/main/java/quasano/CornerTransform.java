/*
 * A Glide transformation that rounds corners with a radius converted from dp to pixels once, at
 * construction. equals, hashCode and the disk cache key all depend only on that pixel radius, so
 * Glide treats instances with the same radius as the same transformation and shares their cached
 * results.
 */
package quasano;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * A Glide transformation that rounds a picture's corners by a radius given in dp.
 */
public class CornerTransform extends BitmapTransformation {
    private static final String ID = "quasano.CornerTransform";
    private final int radiusPx;

    public CornerTransform(Context context, int radiusDp) {
        // For example, 8 dp at density 2.75 gives 22 px.
        this.radiusPx = Math.round(radiusDp * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // The bitmap keeps its size; only its corners change.
        return TransformationUtils.roundedCorners(pool, toTransform, radiusPx);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof CornerTransform && ((CornerTransform) other).radiusPx == radiusPx;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() * 31 + radiusPx;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The key includes the radius, so results cached for one radius are not served for
        // another.
        messageDigest.update((ID + radiusPx).getBytes(StandardCharsets.UTF_8));
    }
}
