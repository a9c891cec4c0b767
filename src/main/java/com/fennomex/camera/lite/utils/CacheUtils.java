/*
 * Adds up file sizes recursively, either under the internal and external cache directories or
 * under the files and databases directories.
 */
package com.fennomex.camera.lite.utils;

import android.content.Context;

import java.io.File;

/**
 * Sizes of the app's cache and data directories, in bytes.
 */
public final class CacheUtils {
    private CacheUtils() {
    }

    public static long getCacheSize(Context context) {
        return sizeOf(context.getCacheDir()) + sizeOf(context.getExternalCacheDir());
    }

    public static long getDataSize(Context context) {
        // The parent of the database path for "x" is the databases directory.
        return sizeOf(context.getFilesDir()) + sizeOf(context.getDatabasePath("x").getParentFile());
    }

    /**
     * A null or missing file, or a directory whose listing fails, counts as 0 bytes.
     */
    private static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0L;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0L;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }
}
