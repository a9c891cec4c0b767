/*
 * PictureSettings with one more flag, lutFlag; the no-arg form passes mask 15, so all four
 * arguments start false.
 */
package quasano;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class LutSettings extends PictureSettings {
	private boolean lutFlag;

	public LutSettings(boolean z, boolean z2, boolean z3, boolean z4, int i, DefaultConstructorMarker defaultConstructorMarker) {
		this((i & 1) != 0 ? false : z, (i & 2) != 0 ? false : z2, (i & 4) != 0 ? false : z3, (i & 8) != 0 ? false : z4);
	}

	public LutSettings(boolean z, boolean z2, boolean z3, boolean z4) {
		// z4 goes only to lutFlag; the parent receives false and mask 8 for its fourth argument.
		super(z, z2, z3, false, 8, null);
		this.lutFlag = z4;
	}

	public final void setLutFlag(boolean z) {
		this.lutFlag = z;
	}

	public final boolean getLutFlag() {
		return this.lutFlag;
	}

	public LutSettings() {
		this(false, false, false, false, 15, null);
	}
}
