/*
 * Carries only DualToggle's enabled and extra flags, with nothing added; mask 3 in the no-arg
 * constructor sets both false.
 */
package quasano;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ShadowToggles extends DualToggle {
	public ShadowToggles(boolean z, boolean z2, int i, DefaultConstructorMarker defaultConstructorMarker) {
		this((i & 1) != 0 ? false : z, (i & 2) != 0 ? false : z2);
	}

	public ShadowToggles(boolean z, boolean z2) {
		super(z, z2);
	}

	public ShadowToggles() {
		this(false, false, 3, null);
	}
}
