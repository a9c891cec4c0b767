package com.fennomex.camera.lite;

import android.content.Context;

import quasano.AppContext;

/**
 * The application context, for code that has no context of its own.
 */
public final class AppGlobals {
    private AppGlobals() {
    }

    public static Context getContext() {
        return AppContext.getContext();
    }
}
