package quasano;

/**
 * Holds the app's statistics callback.
 */
public final class StatsRegistry {

    /** The app's statistics hooks; every hook is optional. */
    public interface Callback {
    }

    private static Callback callback;

    private StatsRegistry() {
    }

    public static void setCallback(Callback statsCallback) {
        callback = statsCallback;
    }
}
