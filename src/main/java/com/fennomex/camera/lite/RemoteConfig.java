package com.fennomex.camera.lite;

import android.content.Context;

import quasano.AppContext;

/** Values sent by the remote configuration, kept in the "remote_config" preferences. */
public final class RemoteConfig {
    private RemoteConfig() {
    }

    /** Reads one remote value. */
    public interface Provider {
        /** The value of key, or null when the remote configuration has not set it. */
        String getString(String key);
    }

    /** The provider over the stored values, or null before the app has a context. */
    public static Provider getProvider() {
        Context context = AppContext.getContext();
        if (context == null) {
            return null;
        }
        return key -> context.getSharedPreferences("remote_config", Context.MODE_PRIVATE).getString(key, null);
    }
}
