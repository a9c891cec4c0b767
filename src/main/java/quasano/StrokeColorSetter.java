/*
 * Contract for objects that accept a stroke color as an int.
 */
package quasano;

public interface StrokeColorSetter {
    void setStrokeColor(int color);
}
