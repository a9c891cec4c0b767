package quasano;

/** How a layer is blended onto those below it. */
public enum BlendMode {
	Normal
}
