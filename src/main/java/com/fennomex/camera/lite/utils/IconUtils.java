/*
 * Looks up the icon the package manager holds for one activity, named by its package and class.
 */
package com.fennomex.camera.lite.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

/**
 * Icons of other apps' activities.
 */
public final class IconUtils {
    private IconUtils() {
    }

    /**
     * Throws NameNotFoundException when no such activity is found, so callers must catch it.
     */
    public static Drawable loadActivityIcon(Context context, String packageName, String className) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getActivityIcon(new ComponentName(packageName, className));
    }
}
