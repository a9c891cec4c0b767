package quasano;

/**
 * True while the app is still starting: cleared once the home has been laid out.
 */
public final class LaunchState {
    public static volatile boolean isLaunching = true;

    private LaunchState() {
    }
}
