/*
 * Keeps three flags: ToggleBase's enabled flag plus two change markers, read and written as
 * changed and valueChanged, all set by the constructor.
 */
package quasano;

public class EffectFlags extends ToggleBase {
	private boolean first, second;

	public EffectFlags(boolean z, boolean z2, boolean z3) {
		super(z);
		this.first = z2;
		this.second = z3;
	}

	public final void setChanged(boolean z) {
		this.first = z;
	}

	public final boolean getChanged() {
		return this.first;
	}

	public final void setValueChanged(boolean z) {
		this.second = z;
	}

	public final boolean getValueChanged() {
		return this.second;
	}
}
