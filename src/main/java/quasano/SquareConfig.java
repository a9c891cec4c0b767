package quasano;

/**
 * Whether the community square is open in this build (feed_config.prop, square_open).
 */
public final class SquareConfig {
    private SquareConfig() {
    }

    public static boolean isSquareOpen() {
        return Boolean.parseBoolean(AppContext.getConfig("feed_config.prop", "square_open", "false"));
    }
}
