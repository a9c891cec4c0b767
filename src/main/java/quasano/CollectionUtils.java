package quasano;

import java.util.ArrayList;
import java.util.Arrays;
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

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
