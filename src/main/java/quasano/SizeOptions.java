/*
 * Two flags, read as changed and valueChanged; unlike the toggle classes it has no enabled flag.
 */
package quasano;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class SizeOptions {
	private boolean first;
	private boolean second;

	public SizeOptions(boolean z, boolean z2) {
		this.first = z;
		this.second = z2;
	}

	public SizeOptions(boolean z, boolean z2, int i, DefaultConstructorMarker defaultConstructorMarker) {
		// Bit 0 of i forces z to false and bit 1 forces z2; the no-arg form passes 3.
		this((i & 1) != 0 ? false : z, (i & 2) != 0 ? false : z2);
	}

	public final boolean isChanged() {
		return this.first;
	}

	public final void setChanged(boolean z) {
		this.first = z;
	}

	public final boolean isValueChanged() {
		return this.second;
	}

	public final void setValueChanged(boolean z) {
		this.second = z;
	}

	public SizeOptions() {
		this(false, false, 3, null);
	}
}
