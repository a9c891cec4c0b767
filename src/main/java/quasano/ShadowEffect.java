/*
 * Holds a layer's filter state on top of the shared enabled flag. The bitmap can be replaced
 * later, while the intensity is fixed when the object is built.
 */
package quasano;

import android.graphics.Bitmap;

/** A layer's filter: enabled, the filtered bitmap and intensity. */
public final class ShadowEffect extends ToggleBase {
	private Bitmap bitmap;
	private final float intensity;

	public ShadowEffect(boolean enabled, Bitmap bitmap, float intensity) {
		super(enabled);
		this.bitmap = bitmap;
		this.intensity = intensity;
	}

	public final Bitmap getBitmap() {
		return this.bitmap;
	}

	public final void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public final float getIntensity() {
		return this.intensity;
	}
}
