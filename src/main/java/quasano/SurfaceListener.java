/*
 * Notified when a SurfaceTexture becomes available and when it is released.
 */
package quasano;

import android.graphics.SurfaceTexture;

public interface SurfaceListener {

    void onSurfaceAvailable(SurfaceTexture texture);

    void onSurfaceReleased();
}
