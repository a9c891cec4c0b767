package quasano;

import android.graphics.Bitmap;

/** A layer's colour effect: its mode, two strengths, a source bitmap, two colours, two offsets and an invert flag. */
public final class ColorEffect extends ToggleBase {
	private final EffectMode mode;
	private final float strength;
	private final float secondStrength;
	private final Bitmap bitmap;
	private final int color;
	private final int secondColor;
	private final float offsetX;
	private final float offsetY;
	private final boolean inverted;

	public ColorEffect(boolean enabled, EffectMode mode, float strength, float secondStrength, Bitmap bitmap, int color, int secondColor, float offsetX, float offsetY, boolean inverted) {
		super(enabled);
		Intrinsics.d(mode, "mode");
		this.mode = mode;
		this.strength = strength;
		this.secondStrength = secondStrength;
		this.bitmap = bitmap;
		this.color = color;
		this.secondColor = secondColor;
		this.offsetX = offsetX;
		this.offsetY = offsetY;
		this.inverted = inverted;
	}

	public ColorEffect(boolean enabled, EffectMode mode, float strength, float secondStrength, Bitmap bitmap, int color, int secondColor, float offsetX, float offsetY, boolean inverted, int i, DefaultConstructorMarker defaultConstructorMarker) {
		this((i & 1) != 0 ? false : enabled, (i & 2) != 0 ? EffectMode.None : mode, (i & 4) != 0 ? 0f : strength, (i & 8) != 0 ? 0f : secondStrength, (i & 16) != 0 ? null : bitmap, (i & 32) != 0 ? 0 : color, (i & 64) != 0 ? 0 : secondColor, (i & 128) != 0 ? 0f : offsetX, (i & 256) != 0 ? 0f : offsetY, (i & 512) != 0 ? false : inverted);
	}

	public final EffectMode getMode() {
		return this.mode;
	}

	public final float getStrength() {
		return this.strength;
	}

	public final Bitmap getBitmap() {
		return this.bitmap;
	}
}
