package quasano;

/** A tone-curve control point, both coordinates in 0..255. */
public class CurvePoint {
    public final float x;
    public final float y;

    public CurvePoint(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
