package quasano;

/**
 * Process-wide run state: set once the home screen has been destroyed.
 */
public final class AppRunState {
    public static volatile boolean homeDestroyed;

    private AppRunState() {
    }
}
