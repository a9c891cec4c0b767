/*
 * Singleton factory of ready-made LayerItem presets. Each call builds a new item through
 * LayerItem's masked constructor and then adjusts its content through
 * getProperties().getContent().
 */
package quasano;

public final class LayerPresets {
	/**
	 * Created eagerly; the private constructor leaves this as the only instance.
	 */
	public static final LayerPresets INSTANCE = new LayerPresets();

	private LayerPresets() {
	}

	/**
	 * The name is "background" and the id 100. The effect-set flag is on, and each effect below
	 * is replaced with a new instance rather than edited in place.
	 */
	public final LayerItem createBackgroundPreset() {
		// Mask 7 first gives the name name0, id -1 and a fresh ComboData.
		LayerItem layerItem = new LayerItem(null, 0, null, 7, null);
		layerItem.setName("background");
		layerItem.setId(100);
		layerItem.getProperties().getContent().getFlags().setFlag(true);
		layerItem.getProperties().getContent().setOffset(new Offset(0, 0));
		layerItem.getProperties().getContent().setImage(new ShapeEffect(true, null, new ColorRanges(null, null, null, null, 15, null), false, 8, null));
		layerItem.getProperties().getContent().setLut(new ColorEffect(false, EffectMode.None, 0.0f, 0.0f, null, 0, 0, 0.0f, 0.0f, false, 1020, null));
		layerItem.getProperties().getContent().setFilterBitmap(new GlowEffect(false, null, new ColorRanges(null, null, null, null, 15, null), 0.0f));
		layerItem.getProperties().getContent().setFilter(new ShadowEffect(false, null, 0.0f));
		layerItem.getProperties().getContent().setAdjustments(new EffectGroup(new BrightnessEffect(false, 0.0f), new ContrastEffect(false, 0.0f), new SharpnessEffect(false, 0.0f), null, null, null, null, null, 248, null));
		layerItem.getProperties().getContent().setBlend(new GrainEffect(false, BlendMode.Normal, 0.0f, 4, null));
		return layerItem;
	}

	public final LayerItem createEnabledPreset() {
		LayerItem layerItem = new LayerItem(null, 0, null, 7, null);
		// Only the content's enabled flag changes; the name stays name0 and the id -1.
		layerItem.getProperties().getContent().setEnabled(true);
		return layerItem;
	}

	public final LayerItem createBasePreset() {
		LayerItem layerItem = new LayerItem(null, 0, null, 7, null);
		// Keeps name0 and id -1; only the content flag is set, to false.
		layerItem.getProperties().getContent().getFlags().setFlag(false);
		return layerItem;
	}

	public final LayerItem createDefaultPreset() {
		LayerItem layerItem = new LayerItem(null, 0, null, 7, null);
		// Runs the same steps as createBasePreset.
		layerItem.getProperties().getContent().getFlags().setFlag(false);
		return layerItem;
	}
}
