package quasano;

import kotlin.text.StringsKt;

/**
 * Kotlin's string checks under the short name the code calls.
 */
public final class dfd {
    private dfd() {
    }

    /** True when the text is empty or only whitespace. */
    public static boolean a(CharSequence text) {
        return StringsKt.isBlank(text);
    }
}
