/*
 * Receives an orientation value as an int to apply.
 */
package quasano;

public interface OrientationAware {

    void setOrientation(int orient);
}
