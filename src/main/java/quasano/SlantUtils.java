package quasano;

import android.graphics.PointF;

/**
 * Geometry of slanted puzzle lines.
 */
public final class SlantUtils {
    private SlantUtils() {
    }

    /**
     * Sets {@code point} to where the infinite lines through {@code line1} and {@code line2} meet;
     * parallel lines leave it at 0,0.
     */
    public static void computeCrossover(PointF point, SlantLine line1, SlantLine line2) {
        float dx1 = line1.end.x - line1.start.x;
        float dy1 = line1.end.y - line1.start.y;
        float dx2 = line2.end.x - line2.start.x;
        float dy2 = line2.end.y - line2.start.y;
        float denominator = dx1 * dy2 - dy1 * dx2;
        if (denominator == 0) {
            point.set(0, 0);
            return;
        }
        float t = ((line2.start.x - line1.start.x) * dy2 - (line2.start.y - line1.start.y) * dx2) / denominator;
        point.set(line1.start.x + t * dx1, line1.start.y + t * dy1);
    }
}
