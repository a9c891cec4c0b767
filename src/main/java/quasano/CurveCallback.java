package quasano;

/** Receives the curve panel's edits and its confirm/cancel. */
public interface CurveCallback {
    void reset();

    void cancel();

    void confirm();

    void applyPoints(int channel, PointData[] points);
}
