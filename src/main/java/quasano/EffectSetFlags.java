/*
 * Holds one boolean that starts false and changes only through setFlag.
 */
package quasano;

/** An effect set's flag. */
public final class EffectSetFlags {
	private boolean flag;

	public final void setFlag(boolean z) {
		this.flag = z;
	}

	public final boolean getFlag() {
		return this.flag;
	}
}
