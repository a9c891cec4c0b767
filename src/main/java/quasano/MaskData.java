package quasano;

import android.graphics.Bitmap;

/** A layer's mask: the bitmap whose alpha cuts the layer's shape. */
public class MaskData {
    private Bitmap bitmap;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
