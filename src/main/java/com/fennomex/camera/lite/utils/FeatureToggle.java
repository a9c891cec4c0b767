package com.fennomex.camera.lite.utils;

/**
 * Whether the full feature set is on in this process; set once the start-up has read the settings.
 */
public final class FeatureToggle {

    private static volatile boolean enabled;

    private FeatureToggle() {
    }

    public static void enable() {
        enabled = true;
    }

    public static void disable() {
        enabled = false;
    }
}
