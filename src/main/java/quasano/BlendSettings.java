package quasano;

import kotlin.jvm.internal.DefaultConstructorMarker;

/** A layer's blend flags: enabled, changed and value changed. */
public final class BlendSettings extends EffectFlags {
	public BlendSettings(boolean z, boolean z2, boolean z3) {
		super(z, z2, z3);
	}

	public BlendSettings(boolean z, boolean z2, boolean z3, int i, DefaultConstructorMarker defaultConstructorMarker) {
		this((i & 1) != 0 ? false : z, (i & 2) != 0 ? false : z2, (i & 4) != 0 ? false : z3);
	}
}
