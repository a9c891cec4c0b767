/*
 * Holds one process-wide Context in a static field, returning whatever was last set or null before
 * any set.
 */
package com.fennomex.camera.common;

import android.content.Context;

public class AppContextHolder {

    private static Context appContext;

    public static void setAppContext(Context context) {
        appContext = context;
    }

    public static Context getAppContext() {
        return appContext;
    }


}
