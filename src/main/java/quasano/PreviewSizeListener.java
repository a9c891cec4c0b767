/*
 * Receives preview size changes in width and height, and a release notice.
 */
package quasano;

public interface PreviewSizeListener {

    void onSizeChanged(int width, int height);

    void onRelease();
}
