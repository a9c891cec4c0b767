package quasano;

/** A layer's overlay: the blend mode (type), its strength (process) and the format version (xmode). */
public class OverlayParams {
    public int xmode;
    public int process;
    public int type;

    public OverlayParams() {
    }

    /** The blend mode of a format-0 save in the current numbering; the codes have kept their numbers. */
    public static int convertLegacyType(int type) {
        return type;
    }
}
