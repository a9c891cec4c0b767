package com.fennomex.camera.base;

import android.content.Context;

/**
 * A feature module set up once with the app's context, which it keeps for later work.
 */
public class BaseModule {
    protected static Context sContext;

    public static void initialize(Context context) {
        sContext = context.getApplicationContext();
    }
}
