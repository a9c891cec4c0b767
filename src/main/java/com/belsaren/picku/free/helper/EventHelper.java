package com.belsaren.picku.free.helper;

import quasano.EventLogger;

/**
 * Reports a named app event with no further fields.
 */
public final class EventHelper {
    private EventHelper() {
    }

    public static void report(String name) {
        EventLogger.logEvent(name);
    }
}
