package quasano;

/** The colour effect a layer applies. */
public enum EffectMode {
	None
}
