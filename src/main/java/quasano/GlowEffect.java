/*
 * Holds a switchable bitmap with a fixed rectangle and a changeable intensity, with the on/off
 * state kept by the ToggleBase superclass.
 */
package quasano;

import android.graphics.Bitmap;

import kotlin.jvm.internal.Intrinsics;

/** A layer's filter bitmap: enabled, bitmap, rectangle and intensity. */
public final class GlowEffect extends ToggleBase {
	private Bitmap bitmap;
	private final ColorRanges rect;
	private float intensity;

	public GlowEffect(boolean enabled, Bitmap bitmap, ColorRanges rect, float intensity) {
		super(enabled);
		// The rectangle is required and final, while the bitmap may be null and can be replaced
		// later; intensity is stored with no range check.
		Intrinsics.checkNotNullParameter(rect, "rect");
		this.bitmap = bitmap;
		this.rect = rect;
		this.intensity = intensity;
	}

	public final Bitmap getBitmap() {
		return this.bitmap;
	}

	public final void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public final ColorRanges getRect() {
		return this.rect;
	}

	public final float getIntensity() {
		return this.intensity;
	}

	public final void setIntensity(float intensity) {
		this.intensity = intensity;
	}
}
