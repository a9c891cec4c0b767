package quasano;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * Kotlin's collection builders under the names the code calls.
 */
public final class CollectionUtils {
    private CollectionUtils() {
    }

    @SafeVarargs
    public static <T> ArrayList<T> arrayListOf(T... items) {
        return new ArrayList<>(Arrays.asList(items));
    }

    public static <T> List<T> emptyList() {
        return kotlin.collections.CollectionsKt.emptyList();
    }

    /** The element at index, or null when the index is outside the list. */
    public static <T> T getOrNull(List<T> list, int index) {
        return kotlin.collections.CollectionsKt.getOrNull(list, index);
    }

    /** A modifiable list holding the one item. */
    public static <T> List<T> singletonList(T item) {
        ArrayList<T> list = new ArrayList<>(1);
        list.add(item);
        return list;
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /** Kotlin's answer to an index that passed Integer.MAX_VALUE while counting. */
    public static void throwIndexOverflow() {
        throw new ArithmeticException("Index overflow has happened.");
    }
}
