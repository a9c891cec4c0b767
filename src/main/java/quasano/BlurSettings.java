/*
 * Keeps nine blur booleans in one array indexed 0 to 8. The second constructor is Kotlin's
 * default-argument form, where each set mask bit forces its flag to false.
 */
package quasano;

import kotlin.jvm.internal.DefaultConstructorMarker;

/** A layer's nine blur flags, all false by default. */
public final class BlurSettings {
	private final boolean[] flags;

	public BlurSettings(boolean z, boolean z2, boolean z3, boolean z4, boolean z5, boolean z6, boolean z7, boolean z8, boolean z9) {
		this.flags = new boolean[]{z, z2, z3, z4, z5, z6, z7, z8, z9};
	}

	public BlurSettings(boolean z, boolean z2, boolean z3, boolean z4, boolean z5, boolean z6, boolean z7, boolean z8, boolean z9, int i, DefaultConstructorMarker defaultConstructorMarker) {
		// Bit value 1 << n clears argument n+1. For example, mask 5 forces the first and third
		// flags to false and keeps the rest as passed.
		this((i & 1) == 0 && z, (i & 2) == 0 && z2, (i & 4) == 0 && z3, (i & 8) == 0 && z4, (i & 16) == 0 && z5, (i & 32) == 0 && z6, (i & 64) == 0 && z7, (i & 128) == 0 && z8, (i & 256) == 0 && z9);
	}

	/**
	 * The index must be 0 to 8; any other index throws ArrayIndexOutOfBoundsException.
	 */
	public final boolean getFlag(int index) {
		return this.flags[index];
	}

	public final void setFlag(int index, boolean z) {
		this.flags[index] = z;
	}
}
