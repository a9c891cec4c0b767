package quasano;

/**
 * Kotlin's string functions as the code names them: c = contains.
 */
public final class StringsKt {
    private StringsKt() {
    }

    public static boolean c(CharSequence text, CharSequence other, boolean ignoreCase) {
        return kotlin.text.StringsKt.contains(text, other, ignoreCase);
    }
}
