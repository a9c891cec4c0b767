package com.belsaren.picku.gallery.ui;

import android.graphics.Bitmap;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * A decoded crop input: type 0 with a saved path, or types 1 and 2 with a bitmap still to crop.
 */
public final class CropResult {
    private final int type;
    private final Bitmap bitmap;
    private final String path;

    public CropResult(int type, Bitmap bitmap, String path) {
        this.type = type;
        this.bitmap = bitmap;
        this.path = path;
    }

    /** Kotlin's default-argument form: bit 2 of mask leaves the bitmap null, bit 4 the path empty. */
    public CropResult(int type, Bitmap bitmap, String path, int mask, DefaultConstructorMarker marker) {
        this(type, (mask & 2) != 0 ? null : bitmap, (mask & 4) != 0 ? "" : path);
    }

    public int getType() {
        return type;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public String getPath() {
        return path;
    }
}
