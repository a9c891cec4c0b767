/*
 * Callbacks for a color editor that report color and style choices, a reset, a size change and an
 * alpha change.
 */
package quasano;

public interface ColorEditListener {

    void onColorStyleChanged(boolean isStroke, int selectedColor, int selectedStyle);

    void onReset();

    void onSizeChanged(int size);

    void onAlphaChanged(int alpha);
}
