package quasano;

/** Marks the synthetic constructors that Kotlin-style companions and defaults take. */
public final class DefaultConstructorMarker {
    private DefaultConstructorMarker() {
    }
}
