/*
 * Bundles everything one layer part carries, each field starting from a default instance, so a
 * fresh EffectSet is complete before any setter runs. It extends ToggleBase, started with false.
 * flags is final and changes through the object getFlags returns, while every other field is
 * replaced whole by its setter. Each setter throws when given null, so the getters never return
 * null.
 */
package quasano;

import kotlin.jvm.internal.Intrinsics;

/** One part of a layer item (its mask or its content): flag, offset, image, LUT, filter bitmap, filter, adjustments, blend and mask type. */
public final class EffectSet extends ToggleBase {
	private final EffectSetFlags flags = new EffectSetFlags();
	private Offset offset = new Offset(0, 0);
	private ShapeEffect image = new ShapeEffect(false, null, null, false, 14, null);
	private ColorEffect lut = new ColorEffect(false, EffectMode.None, 0f, 0f, null, 0, 0, 0f, 0f, false, 1023, null);
	private GlowEffect filterBitmap = new GlowEffect(false, null, new ColorRanges(null, null, null, null, 15, null), 0f);
	private ShadowEffect filter = new ShadowEffect(false, null, 0f);
	/**
	 * Mask 255 has all eight bits set, so every adjustment is a new effect built with false and 0,
	 * and the null arguments are never kept.
	 */
	private EffectGroup adjustments = new EffectGroup(null, null, null, null, null, null, null, null, 255, null);
	private GrainEffect blend = new GrainEffect(false, BlendMode.Normal, 0f, 6, null);
	private MaskType maskType = MaskType.Alpha;

	public EffectSet() {
		super(false);
	}

	/**
	 * Callers get the same flags object each time, so changes made through it show in this set.
	 */
	public final EffectSetFlags getFlags() {
		return this.flags;
	}

	public final void setOffset(Offset offset) {
		// The null check throws before the field changes, so a failed call leaves the old offset
		// in place.
		Intrinsics.checkNotNullParameter(offset, "<set-?>");
		this.offset = offset;
	}

	public final Offset getOffset() {
		return this.offset;
	}

	public final void setImage(ShapeEffect image) {
		Intrinsics.checkNotNullParameter(image, "<set-?>");
		this.image = image;
	}

	public final ShapeEffect getImage() {
		return this.image;
	}

	public final void setLut(ColorEffect lut) {
		Intrinsics.checkNotNullParameter(lut, "<set-?>");
		this.lut = lut;
	}

	public final ColorEffect getLut() {
		return this.lut;
	}

	public final void setFilterBitmap(GlowEffect filterBitmap) {
		Intrinsics.checkNotNullParameter(filterBitmap, "<set-?>");
		this.filterBitmap = filterBitmap;
	}

	public final GlowEffect getFilterBitmap() {
		return this.filterBitmap;
	}

	public final void setFilter(ShadowEffect filter) {
		Intrinsics.checkNotNullParameter(filter, "<set-?>");
		this.filter = filter;
	}

	public final ShadowEffect getFilter() {
		return this.filter;
	}

	public final void setAdjustments(EffectGroup adjustments) {
		Intrinsics.checkNotNullParameter(adjustments, "<set-?>");
		this.adjustments = adjustments;
	}

	public final EffectGroup getAdjustments() {
		return this.adjustments;
	}

	public final void setBlend(GrainEffect blend) {
		Intrinsics.checkNotNullParameter(blend, "<set-?>");
		this.blend = blend;
	}

	public final GrainEffect getBlend() {
		return this.blend;
	}

	public final void setMaskType(MaskType maskType) {
		Intrinsics.checkNotNullParameter(maskType, "<set-?>");
		this.maskType = maskType;
	}

	public final MaskType getMaskType() {
		return this.maskType;
	}
}
