/*
 * Holds one layer's lookup-cube colour settings on top of ToggleBase's enabled flag. intensity and
 * cube can be replaced after construction; the other values are fixed. The mask constructor is
 * Kotlin's default-argument form: bits 1 to 512 reset the arguments in order to false,
 * EffectMode.None, 0, null or 0.
 */
package quasano;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

/** A layer's LUT: its mode, intensity and a second strength, the cube data, two colours, two offsets and an invert flag. */
public final class ColorEffect extends ToggleBase {
	private final EffectMode mode;
	private float intensity;
	private final float secondStrength;
	private byte[] cube;
	private final int color;
	private final int secondColor;
	private final float offsetX;
	private final float offsetY;
	private final boolean inverted;

	public ColorEffect(boolean enabled, EffectMode mode, float intensity, float secondStrength, byte[] cube, int color, int secondColor, float offsetX, float offsetY, boolean inverted) {
		super(enabled);
		// A null mode throws at once; cube, by contrast, may be null.
		Intrinsics.checkNotNullParameter(mode, "mode");
		this.mode = mode;
		this.intensity = intensity;
		this.secondStrength = secondStrength;
		this.cube = cube;
		this.color = color;
		this.secondColor = secondColor;
		this.offsetX = offsetX;
		this.offsetY = offsetY;
		this.inverted = inverted;
	}

	public ColorEffect(boolean enabled, EffectMode mode, float intensity, float secondStrength, byte[] cube, int color, int secondColor, float offsetX, float offsetY, boolean inverted, int i, DefaultConstructorMarker defaultConstructorMarker) {
		// For example, mask 16 keeps every argument but sets cube to null, and mask 2 gives mode
		// None.
		this((i & 1) != 0 ? false : enabled, (i & 2) != 0 ? EffectMode.None : mode, (i & 4) != 0 ? 0f : intensity, (i & 8) != 0 ? 0f : secondStrength, (i & 16) != 0 ? null : cube, (i & 32) != 0 ? 0 : color, (i & 64) != 0 ? 0 : secondColor, (i & 128) != 0 ? 0f : offsetX, (i & 256) != 0 ? 0f : offsetY, (i & 512) != 0 ? false : inverted);
	}

	public final EffectMode getMode() {
		return this.mode;
	}

	public final float getIntensity() {
		return this.intensity;
	}

	public final void setIntensity(float intensity) {
		this.intensity = intensity;
	}

	/** The cube's RGB bytes, size x size x size entries with red running fastest. */
	public final byte[] getCube() {
		// Returns the stored array itself, so a caller's changes to it also show here.
		return this.cube;
	}

	public final void setCube(byte[] cube) {
		this.cube = cube;
	}
}
