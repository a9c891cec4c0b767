/*
 * Single callback reporting whether something became visible or hidden.
 */
package quasano;

public interface VisibilityListener {
    void onVisibilityChanged(boolean isVisible);
}
