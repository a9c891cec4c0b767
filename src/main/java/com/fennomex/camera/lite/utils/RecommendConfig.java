/*
 * Reads the recommendation switch and the per-dialog limit from recommend.prop through a stateless
 * companion, and returns them as an immutable Settings value.
 */
package com.fennomex.camera.lite.utils;

import quasano.AppContext;

/**
 * The app-recommendation settings from recommend.prop.
 */
public final class RecommendConfig {
    public static final Companion Companion = new Companion();

    private RecommendConfig() {
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Reads the config again on every call and caches nothing, so each caller sees the current
         * values.
         */
        public Settings load() {
            // parseBoolean gives true only for "true" in any letter case, so any other text turns
            // recommendations off.
            boolean enabled = Boolean.parseBoolean(AppContext.getConfig("recommend.prop", "enable", "true"));
            int maxCount;
            try {
                // A value that is not a number falls back to 4. For example, "four" gives 4. Zero
                // or a negative number is kept as it is.
                maxCount = Integer.parseInt(AppContext.getConfig("recommend.prop", "max_count", "4"));
            } catch (NumberFormatException e) {
                maxCount = 4;
            }
            return new Settings(enabled, maxCount);
        }
    }

    public static final class Settings {
        private final boolean enabled;
        private final int maxCount;

        public Settings(boolean enabled, int maxCount) {
            this.enabled = enabled;
            this.maxCount = maxCount;
        }

        public boolean isEnabled() {
            return enabled;
        }

        /** The most recommendations one dialog shows. */
        public int getMaxCount() {
            return maxCount;
        }
    }
}
