package quasano;

/** Receives the brush panel's size, colour and mode, and its confirm/cancel. */
public interface BrushCallback {
    void reset();

    void setSize(int size);

    void setColor(int color);

    void setMode(BrushMode.Type mode);

    void startSizeChange();

    void endSizeChange();

    void cancel();

    void confirm();
}
