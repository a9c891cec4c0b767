/*
 * Holds eight adjustment effects for one layer, fixed at construction and read through getters.
 * The second constructor fills in defaults: each set bit of the mask i swaps its argument for a
 * new effect built with false and 0. The bits follow field order, from bit 1 (brightness) to bit
 * 128 (vignette).
 */
package quasano;

import kotlin.jvm.internal.DefaultConstructorMarker;

/** A layer's eight adjustments. */
public final class EffectGroup {
	private final AdjustEffect brightness;
	private final AdjustEffect contrast;
	private final AdjustEffect sharpness;
	private final AdjustEffect saturation;
	private final AdjustEffect exposure;
	private final AdjustEffect temperature;
	private final AdjustEffect tint;
	private final AdjustEffect vignette;

	public EffectGroup(BrightnessEffect brightness, ContrastEffect contrast, SharpnessEffect sharpness, AdjustEffect saturation, AdjustEffect exposure, AdjustEffect temperature, AdjustEffect tint, AdjustEffect vignette) {
		this.brightness = brightness;
		this.contrast = contrast;
		this.sharpness = sharpness;
		this.saturation = saturation;
		this.exposure = exposure;
		this.temperature = temperature;
		this.tint = tint;
		this.vignette = vignette;
	}

	public EffectGroup(BrightnessEffect brightness, ContrastEffect contrast, SharpnessEffect sharpness, AdjustEffect saturation, AdjustEffect exposure, AdjustEffect temperature, AdjustEffect tint, AdjustEffect vignette, int i, DefaultConstructorMarker defaultConstructorMarker) {
		// Example: i = 9 (1 + 8) replaces brightness and saturation and keeps the other six
		// arguments; i = 255, as EffectSet passes, replaces all eight, so null arguments are
		// harmless there.
		this((i & 1) != 0 ? new BrightnessEffect(false, 0f) : brightness, (i & 2) != 0 ? new ContrastEffect(false, 0f) : contrast, (i & 4) != 0 ? new SharpnessEffect(false, 0f) : sharpness, (i & 8) != 0 ? new AdjustEffect(false, 0f) : saturation, (i & 16) != 0 ? new AdjustEffect(false, 0f) : exposure, (i & 32) != 0 ? new AdjustEffect(false, 0f) : temperature, (i & 64) != 0 ? new AdjustEffect(false, 0f) : tint, (i & 128) != 0 ? new AdjustEffect(false, 0f) : vignette);
	}

	/**
	 * The first three fields hold brightness, contrast and sharpness subtypes but are read back as
	 * AdjustEffect.
	 */
	public final AdjustEffect getBrightness() {
		return this.brightness;
	}

	public final AdjustEffect getContrast() {
		return this.contrast;
	}

	public final AdjustEffect getSharpness() {
		return this.sharpness;
	}

	public final AdjustEffect getSaturation() {
		return this.saturation;
	}

	public final AdjustEffect getExposure() {
		return this.exposure;
	}

	public final AdjustEffect getTemperature() {
		return this.temperature;
	}

	public final AdjustEffect getTint() {
		return this.tint;
	}

	public final AdjustEffect getVignette() {
		return this.vignette;
	}
}
