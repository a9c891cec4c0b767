package quasano;

/** One part of a layer item: its flag, offset, picture, colour effect, filter bitmap, filter, adjustments and blend. */
public final class EffectSet extends ToggleBase {
	private final EffectSetFlags flags = new EffectSetFlags();
	private Offset offset = new Offset(0, 0);
	private ShapeEffect shapeEffect = new ShapeEffect(false, null, null, false, 14, null);
	private ColorEffect colorEffect = new ColorEffect(false, EffectMode.None, 0f, 0f, null, 0, 0, 0f, 0f, false, 1023, null);
	private GlowEffect glowEffect = new GlowEffect(false, null, new ColorRanges(null, null, null, null, 15, null), 0f);
	private ShadowEffect shadowEffect = new ShadowEffect(false, null, 0f);
	private EffectGroup effectGroup = new EffectGroup(null, null, null, null, null, null, null, null, 255, null);
	private GrainEffect grainEffect = new GrainEffect(false, BlendMode.Normal, 0f, 6, null);

	public EffectSet() {
		super(false);
	}

	public final EffectSetFlags getFlags() {
		return this.flags;
	}

	public final void setOffset(Offset offset) {
		Intrinsics.d(offset, "<set-?>");
		this.offset = offset;
	}

	public final Offset getOffset() {
		return this.offset;
	}

	public final void setShapeEffect(ShapeEffect shapeEffect) {
		Intrinsics.d(shapeEffect, "<set-?>");
		this.shapeEffect = shapeEffect;
	}

	public final ShapeEffect getShapeEffect() {
		return this.shapeEffect;
	}

	public final void setColorEffect(ColorEffect colorEffect) {
		Intrinsics.d(colorEffect, "<set-?>");
		this.colorEffect = colorEffect;
	}

	public final ColorEffect getColorEffect() {
		return this.colorEffect;
	}

	public final void setGlowEffect(GlowEffect glowEffect) {
		Intrinsics.d(glowEffect, "<set-?>");
		this.glowEffect = glowEffect;
	}

	public final GlowEffect getGlowEffect() {
		return this.glowEffect;
	}

	public final void setShadowEffect(ShadowEffect shadowEffect) {
		Intrinsics.d(shadowEffect, "<set-?>");
		this.shadowEffect = shadowEffect;
	}

	public final ShadowEffect getShadowEffect() {
		return this.shadowEffect;
	}

	public final void setEffectGroup(EffectGroup effectGroup) {
		Intrinsics.d(effectGroup, "<set-?>");
		this.effectGroup = effectGroup;
	}

	public final EffectGroup getEffectGroup() {
		return this.effectGroup;
	}

	public final void setGrainEffect(GrainEffect grainEffect) {
		Intrinsics.d(grainEffect, "<set-?>");
		this.grainEffect = grainEffect;
	}

	public final GrainEffect getGrainEffect() {
		return this.grainEffect;
	}
}
