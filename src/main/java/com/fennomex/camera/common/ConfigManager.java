/*
 * Holds a single static Builder that carries the app settings and the HTTP config. init creates it
 * under a class lock and records the given Context in AppContextHolder. The static getters create
 * an empty Builder on demand if init never ran. validate throws unless the shared Builder, its
 * settings and its HTTP config are all set.
 */
package com.fennomex.camera.common;

import android.content.Context;

import quasano.cgr;

public class ConfigManager {

    static Builder config;


    public static void validate() throws Exception {
        if (config == null || config.httpConfig == null || config.settings == null)
            throw new Exception("config must not be null");
    }

    private static synchronized Builder getInstance() {
        if (config == null) {
            config = new Builder();
        }
        return config;
    }


    public static Builder init(Context context) {
        if (config == null) {
            synchronized (ConfigManager.class) {
                // The second check inside the lock ensures that racing callers create only one
                // Builder.
                if (config == null)
                    config = new Builder();
            }
        }
        // The Context is stored on every call, even when the Builder already existed.
        AppContextHolder.setAppContext(context);
        return config;
    }

    public static AppSettings getSettings() {
        // Without init this returns null from a fresh Builder rather than throwing.
        return getInstance().settings;
    }

    public static cgr getHttpConfig() {
        return getInstance().httpConfig;
    }


    public static class Builder {

        AppSettings settings;

        cgr httpConfig;


        public Builder setSettings(AppSettings settings) {
            this.settings = settings;
            return this;
        }


        public Builder setHttpConfig(cgr httpConfig) {
            this.httpConfig = httpConfig;
            return this;
        }

        /**
         * This checks the shared static Builder, not necessarily this instance.
         */
        public void validate() throws Exception {
            ConfigManager.validate();
        }
    }
}
