package quasano;

/**
 * Whether a recommendation in the home popup has been clicked in this process.
 */
public final class GameRecommendState {
    private static volatile boolean clicked;

    private GameRecommendState() {
    }

    public static void setClicked(boolean value) {
        clicked = value;
    }

    public static boolean isClicked() {
        return clicked;
    }
}
