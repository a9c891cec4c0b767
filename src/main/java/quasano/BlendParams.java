package quasano;

/** How a cut-out layer blends into the picture: brightness, tone and edge softness. */
public class BlendParams {
    public float brightness;
    public float tone;
    public int edge;

    public BlendParams() {
    }
}
