package quasano;

/** One adjustment of a layer: enabled, its value and a second value (exposure gives both). */
public class AdjustEffect extends ToggleBase {
	private float value;
	private float secondValue;

	public AdjustEffect(boolean enabled, float value) {
		super(enabled);
		this.value = value;
	}

	public final float getValue() {
		return this.value;
	}

	public final void setValue(float value) {
		this.value = value;
	}

	public final float getSecondValue() {
		return this.secondValue;
	}

	public final void setSecondValue(float secondValue) {
		this.secondValue = secondValue;
	}
}
