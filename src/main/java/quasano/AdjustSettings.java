/*
 * Immutable group of eight EffectFlagsSet values, one per adjustment, filled once by a
 * constructor. The getters hand back the stored instances themselves, so a change made through a
 * returned set is seen by every holder of this object.
 */
package quasano;

import kotlin.jvm.internal.DefaultConstructorMarker;

/** A layer's adjustment flags: brightness, contrast, saturation, exposure, temperature, tint, vignette, sharpness. */
public final class AdjustSettings {
	private final EffectFlagsSet brightness;
	private final EffectFlagsSet contrast;
	private final EffectFlagsSet saturation;
	private final EffectFlagsSet exposure;
	private final EffectFlagsSet temperature;
	private final EffectFlagsSet tint;
	private final EffectFlagsSet vignette;
	private final EffectFlagsSet sharpness;

	/**
	 * Stores each argument as given, with no null checks.
	 */
	public AdjustSettings(EffectFlagsSet brightness, EffectFlagsSet contrast, EffectFlagsSet saturation, EffectFlagsSet exposure, EffectFlagsSet temperature, EffectFlagsSet tint, EffectFlagsSet vignette, EffectFlagsSet sharpness) {
		this.brightness = brightness;
		this.contrast = contrast;
		this.saturation = saturation;
		this.exposure = exposure;
		this.temperature = temperature;
		this.tint = tint;
		this.vignette = vignette;
		this.sharpness = sharpness;
	}

	/**
	 * Each set bit of i replaces that argument with a new EffectFlagsSet, in field order from 1
	 * for brightness to 128 for sharpness, and the marker is ignored. For example, i = 5 (1 + 4)
	 * gives fresh brightness and saturation and keeps the other six passed in, while i = 255 gives
	 * all eight fresh.
	 */
	public AdjustSettings(EffectFlagsSet brightness, EffectFlagsSet contrast, EffectFlagsSet saturation, EffectFlagsSet exposure, EffectFlagsSet temperature, EffectFlagsSet tint, EffectFlagsSet vignette, EffectFlagsSet sharpness, int i, DefaultConstructorMarker defaultConstructorMarker) {
		this((i & 1) != 0 ? new EffectFlagsSet() : brightness, (i & 2) != 0 ? new EffectFlagsSet() : contrast, (i & 4) != 0 ? new EffectFlagsSet() : saturation, (i & 8) != 0 ? new EffectFlagsSet() : exposure, (i & 16) != 0 ? new EffectFlagsSet() : temperature, (i & 32) != 0 ? new EffectFlagsSet() : tint, (i & 64) != 0 ? new EffectFlagsSet() : vignette, (i & 128) != 0 ? new EffectFlagsSet() : sharpness);
	}

	public final EffectFlagsSet getBrightness() {
		return this.brightness;
	}

	public final EffectFlagsSet getContrast() {
		return this.contrast;
	}

	public final EffectFlagsSet getSaturation() {
		return this.saturation;
	}

	public final EffectFlagsSet getExposure() {
		return this.exposure;
	}

	public final EffectFlagsSet getTemperature() {
		return this.temperature;
	}

	public final EffectFlagsSet getTint() {
		return this.tint;
	}

	public final EffectFlagsSet getVignette() {
		return this.vignette;
	}

	public final EffectFlagsSet getSharpness() {
		return this.sharpness;
	}
}
