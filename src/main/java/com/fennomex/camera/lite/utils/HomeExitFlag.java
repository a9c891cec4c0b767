package com.fennomex.camera.lite.utils;

/**
 * Set when the home screen has been left (destroyed, or handed over to a shortcut's screen).
 */
public final class HomeExitFlag {
    private static volatile boolean exited;

    private HomeExitFlag() {
    }

    public static void set(boolean value) {
        exited = value;
    }

    public static boolean get() {
        return exited;
    }
}
