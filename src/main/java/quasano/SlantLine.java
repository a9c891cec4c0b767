package quasano;

import android.graphics.PointF;

/**
 * A straight, possibly slanted, dividing line of a puzzle layout, from {@code start} to {@code end}.
 */
public class SlantLine implements Line {
    public final PointF start;
    public final PointF end;
    public final Line.Direction direction;

    public SlantLine(PointF start, PointF end, Line.Direction direction) {
        this.start = start;
        this.end = end;
        this.direction = direction;
    }
}
