package quasano;

/**
 * Each call builds a new LayerItem, so items from these presets never share effect state.
 */
public final class LayerPresets {
	public static final LayerPresets INSTANCE = new LayerPresets();

	private LayerPresets() {
	}

	/**
	 * The name is "background" and the index 100. The effect-set flag is on, and each effect below
	 * is replaced with a new instance rather than edited in place.
	 */
	public final LayerItem createBackgroundPreset() {
		LayerItem layerItem = new LayerItem(null, 0, null, 7, null);
		layerItem.setName("background");
		layerItem.setIndex(100);
		layerItem.getComboData().getEffectSet().getFlags().setFlag(true);
		// The offset is reset to (0, 0).
		layerItem.getComboData().getEffectSet().setOffset(new Offset(0, 0));
		layerItem.getComboData().getEffectSet().setShapeEffect(new ShapeEffect(true, null, new ColorRanges(null, null, null, null, 15, null), false, 8, null));
		layerItem.getComboData().getEffectSet().setColorEffect(new ColorEffect(false, EffectMode.None, 0.0f, 0.0f, null, 0, 0, 0.0f, 0.0f, false, 1020, null));
		layerItem.getComboData().getEffectSet().setGlowEffect(new GlowEffect(false, null, new ColorRanges(null, null, null, null, 15, null), 0.0f));
		layerItem.getComboData().getEffectSet().setShadowEffect(new ShadowEffect(false, null, 0.0f));
		layerItem.getComboData().getEffectSet().setEffectGroup(new EffectGroup(new BrightnessEffect(false, 0.0f), new ContrastEffect(false, 0.0f), new SharpnessEffect(false, 0.0f), null, null, null, null, null, 248, null));
		layerItem.getComboData().getEffectSet().setGrainEffect(new GrainEffect(false, BlendMode.Normal, 0.0f, 4, null));
		return layerItem;
	}

	/**
	 * This preset enables the effect set and leaves its flag as the default item has it.
	 */
	public final LayerItem createEnabledPreset() {
		LayerItem layerItem = new LayerItem(null, 0, null, 7, null);
		layerItem.getComboData().getEffectSet().setEnabled(true);
		return layerItem;
	}

	/**
	 * This builds the same item as createDefaultPreset: a default item with the effect-set flag
	 * cleared.
	 */
	public final LayerItem createBasePreset() {
		LayerItem layerItem = new LayerItem(null, 0, null, 7, null);
		layerItem.getComboData().getEffectSet().getFlags().setFlag(false);
		return layerItem;
	}

	/**
	 * This builds the same item as createBasePreset.
	 */
	public final LayerItem createDefaultPreset() {
		LayerItem layerItem = new LayerItem(null, 0, null, 7, null);
		layerItem.getComboData().getEffectSet().getFlags().setFlag(false);
		return layerItem;
	}
}
