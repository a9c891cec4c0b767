package com.belsaren.picku.free.helper;

import android.content.Context;

import quasano.LaunchState;

/**
 * Start of a launch from the splash: marks the app as launching until the home has been laid out
 * (the home clears the mark).
 */
public final class LaunchHelper {

    public static final LaunchHelper INSTANCE = new LaunchHelper();

    private LaunchHelper() {
    }

    public final void prepare(Context context) {
        LaunchState.isLaunching = true;
    }
}
