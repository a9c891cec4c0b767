package quasano;

/** Return type of listeners that return nothing (they return null). */
public final class VoidResult {
    private VoidResult() {
    }
}
