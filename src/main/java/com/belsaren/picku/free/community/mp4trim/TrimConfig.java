package com.belsaren.picku.free.community.mp4trim;

import quasano.AppContext;

/**
 * Limits of a video trim, from app_config.prop.
 */
public final class TrimConfig {
    private TrimConfig() {
    }

    /** The longest clip a trim may keep, in seconds ("trim_max_duration_seconds", 60 by default). */
    public static int getMaxDurationSeconds() {
        try {
            return Integer.parseInt(AppContext.getConfig("app_config.prop", "trim_max_duration_seconds", "60").trim());
        } catch (NumberFormatException e) {
            return 60;
        }
    }
}
