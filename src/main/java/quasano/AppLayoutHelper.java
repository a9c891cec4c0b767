package quasano;

/**
 * Layout set-up done once per process, before any screen is built. Nothing in this build needs
 * preparing, so it only records that it ran.
 */
public final class AppLayoutHelper {

    private static boolean initialized;

    private AppLayoutHelper() {
    }

    public static synchronized void init() {
        initialized = true;
    }
}
