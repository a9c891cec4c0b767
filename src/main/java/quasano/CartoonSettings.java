/*
 * Passes two cartoon booleans to DualToggle. In the mask constructor, bit 1 forces the first to
 * false and bit 2 forces the second.
 */
package quasano;

import kotlin.jvm.internal.DefaultConstructorMarker;

/** A layer's cartoon flags: enabled and changed. */
public final class CartoonSettings extends DualToggle {
	public CartoonSettings(boolean z, boolean z2) {
		super(z, z2);
	}

	public CartoonSettings(boolean z, boolean z2, int i, DefaultConstructorMarker defaultConstructorMarker) {
		this((i & 1) != 0 ? false : z, (i & 2) != 0 ? false : z2);
	}
}
