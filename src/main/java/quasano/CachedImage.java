/*
 * Holds an image's bytes and decoded bitmap through weak references, so the garbage collector may
 * clear either one, after which it reads back as null.
 */
package quasano;

import android.graphics.Bitmap;

import java.lang.ref.WeakReference;

public class CachedImage {
    ImageListener owner;
    WeakReference<byte[]> bytesRef;
    WeakReference<Bitmap> bitmapRef;
    String id;
    /**
     * Set only when a non-null bitmap is stored and never reset, so it can stay true after the
     * bitmap reference is cleared.
     */
    volatile boolean bitmapLoaded;

    public CachedImage() {
        // The id is the creation time in milliseconds as text, and it is also written to the
        // static RequestIds.id.
        RequestIds.id = id = "" + System.currentTimeMillis();
    }

    public ImageListener getOwner() {
        return owner;
    }

    public void setOwner(ImageListener owner) {
        this.owner = owner;
    }

    public byte[] getBytes() {
        return bytesRef != null ? bytesRef.get() : null;
    }

    public void setBytes(byte[] bytes) {
        this.bytesRef = new WeakReference<byte[]>(bytes);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmapRef = new WeakReference<Bitmap>(bitmap);
        if (bitmap != null) bitmapLoaded = true;
    }

    public String getId() {
        return id;
    }
}
