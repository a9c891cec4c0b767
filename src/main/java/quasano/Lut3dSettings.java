/*
 * Holds ToggleBase's enabled flag plus three change markers: changed, valueChanged and
 * intensityChanged.
 */
package quasano;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class Lut3dSettings extends ToggleBase {
	/**
	 * intensityChanged has no constructor argument and starts false.
	 */
	private boolean first, second, intensityChanged;

	public Lut3dSettings(boolean z, boolean z2, boolean z3, int i, DefaultConstructorMarker defaultConstructorMarker) {
		// Bits 0 to 2 of i force z, z2 and z3 to false; the no-arg form passes 7.
		this((i & 1) != 0 ? false : z, (i & 2) != 0 ? false : z2, (i & 4) != 0 ? false : z3);
	}

	public Lut3dSettings(boolean z, boolean z2, boolean z3) {
		super(z);
		this.first = z2;
		this.second = z3;
	}

	public final void setChanged(boolean z) {
		this.first = z;
	}

	public final boolean getChanged() {
		return this.first;
	}

	public final void setValueChanged(boolean z) {
		this.second = z;
	}

	public final boolean getValueChanged() {
		return this.second;
	}

	public final void setIntensityChanged(boolean z) {
		this.intensityChanged = z;
	}

	public final boolean getIntensityChanged() {
		return this.intensityChanged;
	}

	public Lut3dSettings() {
		this(false, false, false, 7, null);
	}
}
