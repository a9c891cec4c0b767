package quasano;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Collection;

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
