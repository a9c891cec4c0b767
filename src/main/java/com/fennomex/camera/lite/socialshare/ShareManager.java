/*
 * Holds one process-wide share configuration in a static Builder. init creates it once with the
 * first Context and runs ShareInit's initialization, and callers then set a checker and provider
 * on the returned Builder. validate throws unless the config, provider and checker are all set.
 * getChecker reads the checker back, so init must run before it.
 */
package com.fennomex.camera.lite.socialshare;

import android.content.Context;

import quasano.ShareProvider;

public class ShareManager {

    static Builder config;

    public static void validate() throws Exception {
        if (config == null || config.provider == null || config.checker == null) {
            throw new Exception("config must not be null");
        }
    }

    private static synchronized Builder getConfig() {
        return config;
    }

    /**
     * Later calls return the first Builder unchanged and ignore their own context.
     */
    public static Builder init(Context context) {
        if (config == null) {
            synchronized (ShareManager.class) {
                if (config == null) {
                    config = new Builder(context);
                    ShareInit.initialize(context);
                }
            }
        }
        return config;
    }

    public static ShareChecker getChecker() {
        return getConfig().checker;
    }

    public static class Builder {
        Context context;
        ShareChecker checker;
        ShareProvider provider;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setChecker(ShareChecker checker) {
            this.checker = checker;
            return this;
        }

        public Builder setProvider(ShareProvider provider) {
            this.provider = provider;
            return this;
        }

        public void validate() throws Exception {
            ShareManager.validate();
        }
    }
}
