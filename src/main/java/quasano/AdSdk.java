package quasano;

import android.app.Application;

/**
 * The app's ad SDK set-up: keeps the application and the config it was started with.
 */
public final class AdSdk {

    private static Application application;
    private static AdSdkConfig config;

    private AdSdk() {
    }

    public static synchronized void init(Application app, AdSdkConfig adSdkConfig) {
        application = app;
        config = adSdkConfig;
    }
}
