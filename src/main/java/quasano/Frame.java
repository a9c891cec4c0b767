package quasano;

/** A rectangle given by its left, top, right and bottom edges. */
public class Frame {
    private final float left;
    private final float top;
    private final float right;
    private final float bottom;

    public Frame(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public float getWidth() {
        return right - left;
    }

    public float getHeight() {
        return bottom - top;
    }

    /** The factor that scales this frame into target by mode. */
    public float computeFit(Frame target, ScaleMode mode) {
        float sx = target.getWidth() / getWidth();
        float sy = target.getHeight() / getHeight();
        return mode == ScaleMode.FIT ? Math.min(sx, sy) : Math.max(sx, sy);
    }

    public Frame scaledBy(float scale) {
        return new Frame(left * scale, top * scale, right * scale, bottom * scale);
    }
}
