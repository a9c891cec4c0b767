package quasano;

/**
 * Kotlin's null checks under the short names the code calls; each hands on to
 * kotlin.jvm.internal.Intrinsics.
 */
public final class dck {
    private dck() {
    }

    /** A parameter that must not be null. */
    public static void d(Object value, String name) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value, name);
    }

    /** An expression's value that must not be null. */
    public static void b(Object value, String expression) {
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    /** A value that must not be null (Kotlin's !!). */
    public static void a(Object value) {
        kotlin.jvm.internal.Intrinsics.checkNotNull(value);
    }
}
