/*
 * Four independent flags, first to fourth, each with its own getter and setter; nothing links
 * them.
 */
package quasano;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class RectUpdateFlags {
	private boolean first, second, third, fourth;

	public RectUpdateFlags(boolean z, boolean z2, boolean z3, boolean z4, int i, DefaultConstructorMarker defaultConstructorMarker) {
		// Each bit of i from 0 to 3 forces the matching argument to false; for example, i = 5
		// clears first and third and keeps z2 and z4. The no-arg form passes 15.
		this((i & 1) != 0 ? false : z, (i & 2) != 0 ? false : z2, (i & 4) != 0 ? false : z3, (i & 8) != 0 ? false : z4);
	}

	public RectUpdateFlags(boolean z, boolean z2, boolean z3, boolean z4) {
		this.first = z;
		this.second = z2;
		this.third = z3;
		this.fourth = z4;
	}

	public final void setFirst(boolean z) {
		this.first = z;
	}

	public final boolean getFirst() {
		return this.first;
	}

	public final void setSecond(boolean z) {
		this.second = z;
	}

	public final boolean getSecond() {
		return this.second;
	}

	public final void setThird(boolean z) {
		this.third = z;
	}

	public final boolean getThird() {
		return this.third;
	}

	public final void setFourth(boolean z) {
		this.fourth = z;
	}

	public final boolean getFourth() {
		return this.fourth;
	}

	public RectUpdateFlags() {
		this(false, false, false, false, 15, null);
	}
}
