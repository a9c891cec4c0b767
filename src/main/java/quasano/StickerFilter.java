package quasano;

/** A filter applied to a layer: its id, kind (0 = a downloaded filter) and strength. */
public class StickerFilter {
    public int id;
    public int type;
    public float process;

    public StickerFilter() {
    }
}
