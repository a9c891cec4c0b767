/*
 * Holds a layer picture's three change flags next to the enabled flag that ToggleBase keeps. Each
 * flag is a plain mutable field with its own getter and setter.
 */
package quasano;

import kotlin.jvm.internal.DefaultConstructorMarker;

/** A layer picture's change flags: enabled, changed, value changed and visibility changed. */
public class PictureSettings extends ToggleBase {
	private boolean changed;
	private boolean valueChanged;
	private boolean visibilityChanged;

	public PictureSettings(boolean z, boolean z2, boolean z3, boolean z4) {
		super(z);
		this.changed = z2;
		this.valueChanged = z3;
		this.visibilityChanged = z4;
	}

	/**
	 * Kotlin default-argument constructor: each set bit of i replaces the matching argument with
	 * false, bit 1 for the first through bit 8 for the fourth; e.g. i = 5 gives (false, z2, false,
	 * z4).
	 */
	public PictureSettings(boolean z, boolean z2, boolean z3, boolean z4, int i, DefaultConstructorMarker defaultConstructorMarker) {
		this((i & 1) != 0 ? false : z, (i & 2) != 0 ? false : z2, (i & 4) != 0 ? false : z3, (i & 8) != 0 ? false : z4);
	}

	public final void setChanged(boolean z) {
		this.changed = z;
	}

	public final boolean getChanged() {
		return this.changed;
	}

	public final void setValueChanged(boolean z) {
		this.valueChanged = z;
	}

	public final boolean getValueChanged() {
		return this.valueChanged;
	}

	public final void setVisibilityChanged(boolean z) {
		this.visibilityChanged = z;
	}

	public final boolean getVisibilityChanged() {
		return this.visibilityChanged;
	}
}
