package org.lorvaria.mediation.openapi;

import android.app.Application;

/**
 * Entry of the Hulk ad mediation layer: started once with its configuration, which the layer
 * reads back.
 */
public final class HulkMediationSdk {

    private static Application application;
    private static HulkConfiguration configuration;

    private HulkMediationSdk() {
    }

    public static synchronized void init(Application app, HulkConfiguration hulkConfiguration) {
        application = app;
        configuration = hulkConfiguration;
    }

    /** The configuration given to init, or null before init. */
    public static synchronized HulkConfiguration getHulkConfiguration() {
        return configuration;
    }
}
