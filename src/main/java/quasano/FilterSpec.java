package quasano;

/**
 * A filter as a look-up image: the colour grid file (square tiles of one blue level each, red across a tile and green
 * down it, as GPUImage's 512x512 look-up images) and how strongly it applies, 0 to 1.
 */
public class FilterSpec {
    public final String lutPath;
    public final float intensity;

    public FilterSpec(String lutPath, float intensity) {
        this.lutPath = lutPath;
        this.intensity = intensity;
    }
}
