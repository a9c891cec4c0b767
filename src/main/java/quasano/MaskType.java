package quasano;

/** How a layer's mask image cuts the layer: by its alpha, by its alpha inverted, or by its brightness. */
public enum MaskType {
	Alpha,
	InverseAlpha,
	Luminance
}
