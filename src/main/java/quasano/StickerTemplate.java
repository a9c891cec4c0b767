package quasano;

/** Runs once the canvas has rolled its zoom back to the unscaled view. */
public interface StickerTemplate {
    void onScaleRollBackAnimationEnd();
}
