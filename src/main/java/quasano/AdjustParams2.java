/*
 * Mutable set of seven image adjustment values, each starting at a neutral default: zero, one, or
 * 5000 for temperature.
 */
package quasano;

public class AdjustParams2 {
    public float exposure = 0.0f;
    public float contrast = 1.0f;
    public float highlights = 0.0f;
    public float saturation = 1.0f;
    public float vignette = 0.0f;
    public float temperature = 5000.0f;
    public float tint = 0.0f;

    public AdjustParams2() {
    }

    @Override
    public String toString() {
        return super.toString();
    }

    /**
     * Uses exact float comparisons against the same defaults, so any field off its default, even
     * slightly, returns true.
     */
    public boolean hasAdjustments() {
        return this.exposure != 0.0f
                || this.contrast != 1.0f
                || this.highlights != 0.0f
                || this.saturation != 1.0f
                || this.vignette != 0.0f
                || this.temperature != 5000.0f
                || this.tint != 0.0f;
    }
}
