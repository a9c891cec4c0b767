/*
 * A DualToggle with no state of its own. Its masked constructor clears z with bit 0 and z2 with
 * bit 1, and the no-arg form clears both.
 */
package quasano;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class StrokeOptions extends DualToggle {
	public StrokeOptions(boolean z, boolean z2, int i, DefaultConstructorMarker defaultConstructorMarker) {
		this((i & 1) != 0 ? false : z, (i & 2) != 0 ? false : z2);
	}

	public StrokeOptions(boolean z, boolean z2) {
		super(z, z2);
	}

	public StrokeOptions() {
		this(false, false, 3, null);
	}
}
