package quasano;

import java.util.List;

/**
 * Kotlin's list functions under the short names the code calls; each hands on to kotlin-stdlib.
 */
public final class CollectionsKt {
    private CollectionsKt() {
    }

    /** getOrNull: the element at index, or null when index is out of range. */
    public static <T> T a(List<? extends T> list, int index) {
        return kotlin.collections.CollectionsKt.getOrNull(list, index);
    }

    /** last: the last element; throws on an empty list. */
    public static <T> T e(List<? extends T> list) {
        return kotlin.collections.CollectionsKt.last(list);
    }
}
