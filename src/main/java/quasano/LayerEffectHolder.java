/*
 * Holds two LayerEffects sets, exposed as content and mask, each starting with every option at its
 * default; both setters reject null.
 */
package quasano;

import kotlin.jvm.internal.Intrinsics;

public final class LayerEffectHolder {
	/**
	 * Mask 1023 sets all ten bits, so every argument, including the nulls, is replaced by a
	 * default.
	 */
	private LayerEffects primary = new LayerEffects(false, null, null, null, null, null, null, null, null, null, 1023, null);
	private LayerEffects secondary = new LayerEffects(false, null, null, null, null, null, null, null, null, null, 1023, null);

	public final LayerEffects getContent() {
		return this.primary;
	}

	public final void setContent(LayerEffects layerEffects) {
		Intrinsics.checkNotNullParameter(layerEffects, "<set-?>");
		this.primary = layerEffects;
	}

	public final LayerEffects getMask() {
		return this.secondary;
	}

	public final void setMask(LayerEffects layerEffects) {
		Intrinsics.checkNotNullParameter(layerEffects, "<set-?>");
		this.secondary = layerEffects;
	}
}
