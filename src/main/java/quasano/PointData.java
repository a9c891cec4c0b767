package quasano;

/** One control point of a tone curve, both coordinates in 0..1. */
public class PointData {
    public float x;
    public float y;

    public PointData(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
