package quasano;

import android.graphics.Bitmap;

/**
 * The owner of a cached image, which may decode its bytes itself.
 */
public interface ImageListener {
    Boolean canDecode();

    Bitmap decode(byte[] bytes);
}
