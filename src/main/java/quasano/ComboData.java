/*
 * Pairs a layer item's mask effect set with its content effect set; both must be non-null.
 */
package quasano;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

/** A layer item's two parts: its mask and its content (the effect set). */
public final class ComboData {
	private final EffectSet maskSet;
	private final EffectSet effectSet;

	public ComboData(EffectSet maskSet, EffectSet effectSet) {
		Intrinsics.checkNotNullParameter(maskSet, "maskSet");
		Intrinsics.checkNotNullParameter(effectSet, "effectSet");
		this.maskSet = maskSet;
		this.effectSet = effectSet;
	}

	public ComboData(EffectSet maskSet, EffectSet effectSet, int i, DefaultConstructorMarker defaultConstructorMarker) {
		// Bit 1 replaces the mask and bit 2 the content, each with its own new EffectSet, so the
		// two never share an instance.
		this((i & 1) != 0 ? new EffectSet() : maskSet, (i & 2) != 0 ? new EffectSet() : effectSet);
	}

	public final EffectSet getMask() {
		return this.maskSet;
	}

	public final EffectSet getContent() {
		return this.effectSet;
	}
}
