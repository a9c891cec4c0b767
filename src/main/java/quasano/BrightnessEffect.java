package quasano;

/** A layer's brightness adjustment. */
public final class BrightnessEffect extends AdjustEffect {
	public BrightnessEffect(boolean enabled, float value) {
		super(enabled, value);
	}
}
