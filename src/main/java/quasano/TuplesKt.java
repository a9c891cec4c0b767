package quasano;

import kotlin.Pair;

/**
 * Kotlin's {@code to} under the name the code calls; hands on to kotlin-stdlib.
 */
public final class TuplesKt {
    private TuplesKt() {
    }

    public static <A, B> Pair<A, B> to(A first, B second) {
        return kotlin.TuplesKt.to(first, second);
    }
}
