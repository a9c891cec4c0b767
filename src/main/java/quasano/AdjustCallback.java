package quasano;

/** Owns the adjustment values the adjust panel edits, and applies them. */
public interface AdjustCallback {
    AdjustParams2 getParams();

    void applyParams(AdjustParams2 params);

    void reset();

    void cancel();

    void confirm();
}
