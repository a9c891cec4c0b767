package quasano;

import android.graphics.Bitmap;

/** Receives the bitmap a preview rendered for saving. */
public interface SaveCallback {
    void onBitmapSaveResult(Bitmap bitmap);
}
