package com.belsaren.picku.free.utils;

import android.os.SystemClock;

import quasano.AppContext;

/**
 * When the home refreshes its content on resume: once "refresh_interval_minutes" (home.prop,
 * 30 by default) have passed since the last refresh, or when forced.
 */
public final class HomeRefreshPolicy {
    public static final Companion Companion = new Companion();

    private static long lastRefreshTime = SystemClock.elapsedRealtime();

    private HomeRefreshPolicy() {
    }

    public static final class Companion {
        private Companion() {
        }

        public synchronized boolean shouldRefresh(boolean force) {
            long now = SystemClock.elapsedRealtime();
            if (!force && now - lastRefreshTime < intervalMillis()) {
                return false;
            }
            lastRefreshTime = now;
            return true;
        }

        private long intervalMillis() {
            try {
                return Long.parseLong(AppContext.getConfig("home.prop", "refresh_interval_minutes", "30")) * 60_000L;
            } catch (NumberFormatException e) {
                return 30 * 60_000L;
            }
        }
    }
}
