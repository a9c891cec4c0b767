package quasano;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;

/** Kotlin's lazy under the name the code calls; hands on to kotlin.LazyKt. */
public final class LazyKt {
    private LazyKt() {
    }

    /** A value made by initializer on first use, once, thread-safely. */
    public static <T> Lazy<T> lazy(Function0<? extends T> initializer) {
        return kotlin.LazyKt.lazy(initializer);
    }
}
