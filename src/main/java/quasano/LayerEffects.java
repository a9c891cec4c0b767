/*
 * Aggregates one layer's effect settings: a master enabled flag, a mask-type-changed flag and nine
 * settings objects for size, picture, cartoon, lut, 3D lut, blur, adjustments, erase and blend.
 * The masked constructor fills each omitted object with a fresh default, and the main constructor
 * then null-checks all nine before storing them. The objects have no setters, so the getters
 * return what the constructor stored. toDebugString reads the enabled flags of picture, lut, blend
 * and the eight adjustment sets into a text summary.
 */
package quasano;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

public class LayerEffects {
	private SizeOptions size;
	private PictureSettings picture;
	private CartoonSettings cartoon;
	private LutSettings lut;
	private BlurSettings blur;

	private AdjustSettings adjust;
	private Lut3dSettings lut3d;
	private BlendSettings blend;
	private boolean enabled;
	/**
	 * Not a constructor argument, so it starts false.
	 */
	private boolean maskTypeChanged;
	private EraseConfig erase;

	public LayerEffects(boolean enabled, SizeOptions size, PictureSettings picture, CartoonSettings cartoon, LutSettings lut, Lut3dSettings lut3d, BlurSettings blur, AdjustSettings adjust, EraseConfig erase, BlendSettings blend) {
		// Every settings object must be non-null; these checks throw before any field is assigned.
		Intrinsics.checkNotNullParameter(size, "size");
		Intrinsics.checkNotNullParameter(picture, "picture");
		Intrinsics.checkNotNullParameter(cartoon, "cartoon");
		Intrinsics.checkNotNullParameter(lut, "lut");
		Intrinsics.checkNotNullParameter(lut3d, "lut3d");
		Intrinsics.checkNotNullParameter(blur, "blur");
		Intrinsics.checkNotNullParameter(adjust, "adjust");
		Intrinsics.checkNotNullParameter(erase, "erase");
		Intrinsics.checkNotNullParameter(blend, "blend");
		this.enabled = enabled;
		this.size = size;
		this.picture = picture;
		this.cartoon = cartoon;
		this.lut = lut;
		this.lut3d = lut3d;
		this.blur = blur;
		this.adjust = adjust;
		this.erase = erase;
		this.blend = blend;
	}

	public LayerEffects(boolean z, SizeOptions sizeOptions, PictureSettings pictureSettings, CartoonSettings cartoonSettings, LutSettings lutSettings, Lut3dSettings lut3dSettings, BlurSettings blurSettings, AdjustSettings adjustSettings, EraseConfig eraseConfig, BlendSettings blendSettings, int i, DefaultConstructorMarker defaultConstructorMarker) {
		// Bits 0 to 9 of i each pick one argument, in the order enabled, size, picture, cartoon,
		// lut, lut3d, blur, adjust, erase, blend, to replace with false or a new default object.
		// For example, i = 6 defaults only size and picture.
		this((i & 1) != 0 ? false : z, (i & 2) != 0 ? new SizeOptions(false, false, 3, null) : sizeOptions, (i & 4) != 0 ? new PictureSettings(false, false, false, false, 15, null) : pictureSettings, (i & 8) != 0 ? new CartoonSettings(false, false, 3, null) : cartoonSettings, (i & 16) != 0 ? new LutSettings(false, false, false, false, 15, null) : lutSettings, (i & 32) != 0 ? new Lut3dSettings(false, false, false, 7, null) : lut3dSettings, (i & 64) != 0 ? new BlurSettings(false, false, false, false, false, false, false, false, false, 511, null) : blurSettings, (i & 128) != 0 ? new AdjustSettings(null, null, null, null, null, null, null, null, 255, null) : adjustSettings, (i & 256) != 0 ? new EraseConfig(false, false, null, null, 15, null) : eraseConfig, (i & 512) != 0 ? new BlendSettings(false, false, false, 7, null) : blendSettings);
	}

	public final void setEnabled(boolean z) {
		this.enabled = z;
	}

	public final boolean isEnabled() {
		return this.enabled;
	}

	public final void setMaskTypeChanged(boolean z) {
		this.maskTypeChanged = z;
	}

	public final boolean getMaskTypeChanged() {
		return this.maskTypeChanged;
	}

	/**
	 * Returns the size options.
	 */
	public final SizeOptions getFilter() {
		return this.size;
	}

	public final PictureSettings getImageChanges() {
		return this.picture;
	}

	public final CartoonSettings getCartoon() {
		return this.cartoon;
	}

	public final LutSettings getLut() {
		return this.lut;
	}

	/**
	 * Returns the 3D lut settings.
	 */
	public final Lut3dSettings getFilterBitmap() {
		return this.lut3d;
	}

	public final BlurSettings getBlur() {
		return this.blur;
	}

	public final AdjustSettings getAdjustments() {
		return this.adjust;
	}

	public final EraseConfig getErase() {
		return this.erase;
	}

	public final BlendSettings getBlend() {
		return this.blend;
	}

	/**
	 * The effects as text: whether they are on, with z the picture, lut and blend flags and with z2
	 * the adjustments' flags.
	 */
	public final String toDebugString(boolean z, boolean z2) {
		// With z true, z2 false and everything off, the result is "effects
		// enabled=false\npicture=false,lut=false,blend=false\n".
		StringBuilder sb = new StringBuilder("effects enabled=").append(this.enabled).append("\n");
		if (z) {
			sb.append("picture=").append(this.picture.isEnabled()).append(",lut=").append(this.lut.isEnabled()).append(",blend=").append(this.blend.isEnabled()).append("\n");
		}
		if (z2) {
			// flags and names must keep the same order and length, because the loop pairs them by
			// index and reads names[i] for every flag.
			EffectFlagsSet[] flags = {this.adjust.getBrightness(), this.adjust.getContrast(), this.adjust.getSaturation(), this.adjust.getExposure(), this.adjust.getTemperature(), this.adjust.getTint(), this.adjust.getVignette(), this.adjust.getSharpness()};
			String[] names = {"brightness", "contrast", "saturation", "exposure", "temperature", "tint", "vignette", "sharpness"};
			for (int i = 0; i < flags.length; i++) {
				sb.append(names[i]).append('=').append(flags[i].isEnabled()).append("\n");
			}
		}
		return sb.toString();
	}

	/**
	 * Mask 1023 replaces all ten arguments, so the nulls never reach the null checks.
	 */
	public LayerEffects() {
		this(false, null, null, null, null, null, null, null, null, null, 1023, null);
	}
}
