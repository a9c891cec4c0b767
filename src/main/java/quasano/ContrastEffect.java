package quasano;

/** A layer's contrast adjustment. */
public final class ContrastEffect extends AdjustEffect {
	public ContrastEffect(boolean enabled, float value) {
		super(enabled, value);
	}
}
