package quasano;

/** A layer's sharpness adjustment. */
public final class SharpnessEffect extends AdjustEffect {
	public SharpnessEffect(boolean enabled, float value) {
		super(enabled, value);
	}
}
