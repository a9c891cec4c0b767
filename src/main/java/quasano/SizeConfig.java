package quasano;

/** Brush size range: sizes run from 4 to range + 4 pixels. */
public final class SizeConfig {
    public static int range = 40;

    private SizeConfig() {
    }
}
