package quasano;

/** How a frame is scaled into another: FIT keeps all of it inside, FILL covers the whole target. */
public enum ScaleMode {
    FIT, FILL
}
