package quasano;

import com.camera.lite.business.filter.FilterManager;

/**
 * Prepares, once per process, what the full-feature editors need: their filter list.
 */
public final class FeatureInitializer {
    private static boolean initialized;

    private FeatureInitializer() {
    }

    public static synchronized void init() {
        if (initialized) {
            return;
        }
        initialized = true;
        FilterManager.Companion.load(1);
    }
}
