/*
 * Adds nothing to DualToggle's enabled and extra flags; the no-arg constructor passes mask 3, so
 * both begin false.
 */
package quasano;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class StrokeToggles extends DualToggle {
	public StrokeToggles(boolean z, boolean z2, int i, DefaultConstructorMarker defaultConstructorMarker) {
		this((i & 1) != 0 ? false : z, (i & 2) != 0 ? false : z2);
	}

	public StrokeToggles(boolean z, boolean z2) {
		super(z, z2);
	}

	public StrokeToggles() {
		this(false, false, 3, null);
	}
}
