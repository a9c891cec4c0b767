package quasano;

/**
 * Whether the consent step has been dealt with during this home screen's life.
 */
public final class ConsentState {
    public static volatile boolean handled;

    private ConsentState() {
    }
}
