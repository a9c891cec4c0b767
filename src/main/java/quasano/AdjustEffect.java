package quasano;

/** One adjustment of a layer: enabled and its value. */
public class AdjustEffect extends ToggleBase {
	private final float value;

	public AdjustEffect(boolean enabled, float value) {
		super(enabled);
		this.value = value;
	}

	public final float getValue() {
		return this.value;
	}
}
