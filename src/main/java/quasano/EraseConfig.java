/*
 * Groups an enabled flag, an erase switch and two RectUpdateFlags sets, touch and show; the masked
 * constructor makes each omitted set a fresh all-false instance.
 */
package quasano;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class EraseConfig extends ToggleBase {
	private boolean eraseEnabled;
	private RectUpdateFlags touchRectUpdateLabel;
	private RectUpdateFlags showRectUpdateLabel;

	public EraseConfig(boolean z, boolean z2, RectUpdateFlags rectUpdateFlags, RectUpdateFlags rectUpdateFlags2, int i, DefaultConstructorMarker defaultConstructorMarker) {
		// Bits 0 to 3 of i pick which arguments are replaced. Each default RectUpdateFlags is a
		// separate new object, so the touch and show sets never share state when both are
		// defaulted.
		this((i & 1) != 0 ? false : z, (i & 2) != 0 ? false : z2, (i & 4) != 0 ? new RectUpdateFlags(false, false, false, false, 15, null) : rectUpdateFlags, (i & 8) != 0 ? new RectUpdateFlags(false, false, false, false, 15, null) : rectUpdateFlags2);
	}

	public EraseConfig(boolean z, boolean z2, RectUpdateFlags rectUpdateFlags, RectUpdateFlags rectUpdateFlags2) {
		super(z);
		Intrinsics.checkNotNullParameter(rectUpdateFlags, "touchRectUpdateLabel");
		Intrinsics.checkNotNullParameter(rectUpdateFlags2, "showRectUpdateLabel");
		this.eraseEnabled = z2;
		this.touchRectUpdateLabel = rectUpdateFlags;
		this.showRectUpdateLabel = rectUpdateFlags2;
	}

	public final void setEraseEnabled(boolean z) {
		this.eraseEnabled = z;
	}

	public final boolean isEraseEnabled() {
		return this.eraseEnabled;
	}

	public final RectUpdateFlags getTouchRectUpdateLabel() {
		return this.touchRectUpdateLabel;
	}

	public final RectUpdateFlags getShowRectUpdateLabel() {
		return this.showRectUpdateLabel;
	}

	/**
	 * The null sets are allowed here only because mask 15 replaces them before the null checks in
	 * the main constructor run.
	 */
	public EraseConfig() {
		this(false, false, null, null, 15, null);
	}
}
