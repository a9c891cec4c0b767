package quasano;

/** Brush modes: painting by hand or erasing. */
public final class BrushMode {
    private BrushMode() {
    }

    public enum Type {
        HAND, ERASER
    }
}
