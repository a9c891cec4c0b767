package quasano;

/** A named layer's base: the layer's effect settings. */
public class BaseLayer {
	private final LayerEffects effects = new LayerEffects();

	public final LayerEffects getEffects() {
		return this.effects;
	}
}
