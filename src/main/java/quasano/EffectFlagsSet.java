/*
 * EffectFlags with defaults: in the masked constructor, bits 0 to 2 of i each force one flag to
 * false, and the no-arg form passes 7 to clear all three.
 */
package quasano;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class EffectFlagsSet extends EffectFlags {
	public EffectFlagsSet(boolean z, boolean z2, boolean z3, int i, DefaultConstructorMarker defaultConstructorMarker) {
		this((i & 1) != 0 ? false : z, (i & 2) != 0 ? false : z2, (i & 4) != 0 ? false : z3);
	}

	public EffectFlagsSet(boolean z, boolean z2, boolean z3) {
		super(z, z2, z3);
	}

	public EffectFlagsSet() {
		this(false, false, false, 7, null);
	}
}
