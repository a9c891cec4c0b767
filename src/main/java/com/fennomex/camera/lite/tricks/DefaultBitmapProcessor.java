/*
 * Implements BitmapProcessor by loading images through the ImageCache singleton and blurring them
 * with BlurUtils.
 */
package com.fennomex.camera.lite.tricks;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import quasano.BlurUtils;
import quasano.CachedImage;
import quasano.ImageCache;
import quasano.ImageListener;

import kotlin.jvm.internal.Intrinsics;

public final class DefaultBitmapProcessor implements BitmapProcessor {
    @Override
    public Bitmap loadBitmap(Context context, String path) throws InterruptedException, ExecutionException {
        Future<CachedImage> future = ImageCache.getInstance().load(path);
        CachedImage image = future == null ? null : future.get();
        byte[] bytes = image == null ? null : image.getBytes();
        ImageListener listener1 = image == null ? null : image.getOwner();
        Boolean isFullFilename = listener1 == null ? null : listener1.canDecode();
        // Intrinsics.areEqual with true treats a null answer like false, so the owner decodes only
        // when it explicitly reports it can. Otherwise the raw bytes are decoded within the
        // screen's width and height, and null is returned when there are no bytes.
        if (Intrinsics.areEqual(isFullFilename, true)) {
            Bitmap bitmap = listener1.decode(bytes);
            return bitmap;
        } else if (bytes != null) {
            Bitmap bitmap = com.fennomex.camera.common.util.BitmapUtils.decode(bytes, com.fennomex.camera.common.util.ScreenUtils.screenWidth(context), com.fennomex.camera.common.util.ScreenUtils.screenHeight(context), true);
            return bitmap;
        }
        return null;
    }

    @Override
    public Bitmap applyBlur(Context context, Bitmap bmp, int radius) {
        // Blurs with the caller's radius. If fastBlur returns null, the check that follows throws
        // rather than returning null.
        Bitmap newBmp = BlurUtils.fastBlur(context, bmp, radius);
        Intrinsics.checkNotNullExpressionValue(newBmp, "fastBlur(\n            ctx,\n            bmp,\n            25\n        )");
        return newBmp;
    }
}
