/*
 * Adds a second settable flag, extra, beside ToggleBase's enabled flag; the constructor sets both.
 */
package quasano;

public class DualToggle extends ToggleBase {
	private boolean extra;

	public DualToggle(boolean z, boolean z2) {
		super(z);
		this.extra = z2;
	}

	public final void setExtra(boolean z) {
		this.extra = z;
	}

	public final boolean getExtra() {
		return this.extra;
	}
}
