/*
 * Base for the toggle classes: one enabled flag, set at construction and later through setEnabled.
 */
package quasano;

public class ToggleBase {
	private boolean enabled;

	public ToggleBase(boolean z) {
		this.enabled = z;
	}

	public final void setEnabled(boolean z) {
		this.enabled = z;
	}

	public final boolean isEnabled() {
		return this.enabled;
	}
}
