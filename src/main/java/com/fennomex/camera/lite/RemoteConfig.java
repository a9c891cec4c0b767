package com.fennomex.camera.lite;

import quasano.AppContext;

/**
 * The app's remote-config values, read from the settings that hold them (stats_facade.prop).
 */
public final class RemoteConfig {

    /** Gives the remote value of a key, or null when it has none. */
    public interface Provider {
        String getString(String key);
    }

    private static final Provider PROVIDER = key -> AppContext.getConfig("stats_facade.prop", key, null);

    private RemoteConfig() {
    }

    public static Provider getProvider() {
        return PROVIDER;
    }
}
