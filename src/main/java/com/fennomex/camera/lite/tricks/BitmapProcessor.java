/*
 * Contract for loading an image from a path into a Bitmap and for blurring a Bitmap; TrickRegistry
 * holds the implementation in use.
 */
package com.fennomex.camera.lite.tricks;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.concurrent.ExecutionException;

public interface BitmapProcessor {
    Bitmap loadBitmap(Context context, String path) throws InterruptedException, ExecutionException;
    Bitmap applyBlur(Context context, Bitmap bmp, int radius);
}
