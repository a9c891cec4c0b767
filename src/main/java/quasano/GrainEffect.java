/*
 * Holds a switchable blend setting made of a blend mode and an opacity, with the on/off state kept
 * by the ToggleBase superclass.
 */
package quasano;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

/** A layer's blend: enabled, blend mode and opacity (1 by default). */
public final class GrainEffect extends ToggleBase {
	private BlendMode blendMode;
	private float opacity;

	public GrainEffect(boolean enabled, BlendMode blendMode, float opacity) {
		super(enabled);
		Intrinsics.checkNotNullParameter(blendMode, "blendMode");
		this.blendMode = blendMode;
		this.opacity = opacity;
	}

	/**
	 * Default-arguments entry: each set bit of i replaces an argument with its default, bit 1
	 * enabled with false, bit 2 the mode with Normal and bit 4 opacity with 1; e.g. i = 6 keeps
	 * enabled and gives Normal at opacity 1.
	 */
	public GrainEffect(boolean enabled, BlendMode blendMode, float opacity, int i, DefaultConstructorMarker defaultConstructorMarker) {
		this((i & 1) != 0 ? false : enabled, (i & 2) != 0 ? BlendMode.Normal : blendMode, (i & 4) != 0 ? 1f : opacity);
	}

	public final BlendMode getBlendMode() {
		return this.blendMode;
	}

	public final void setBlendMode(BlendMode blendMode) {
		// A null mode is rejected here and in the constructor, so getBlendMode never returns null.
		Intrinsics.checkNotNullParameter(blendMode, "<set-?>");
		this.blendMode = blendMode;
	}

	public final float getOpacity() {
		return this.opacity;
	}

	public final void setOpacity(float opacity) {
		// Opacity is stored as given, with no clamping.
		this.opacity = opacity;
	}
}
