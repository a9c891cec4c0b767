/*
 * Static helpers over a List. filter copies the items a Predicate accepts into a new ArrayList,
 * keeping their order. maxBy scans the values a Function gives and wraps the largest in a Guava
 * Optional. forEachIndexed hands each item with its position to a Consumer as an IndexedItem. None
 * of the helpers writes to the list passed in.
 */
package quasano;

import androidx.core.util.Consumer;

import com.google.common.base.Function;
import com.google.common.base.Optional;
import com.google.common.base.Predicate;

import java.util.ArrayList;
import java.util.List;

/**
 * List helpers.
 */
public final class ListUtil {

    private ListUtil() {
    }

    /**
     * A null list throws from the for-each loop, and an empty list gives an empty result.
     */
    public static <T> List<T> filter(List<T> list, Predicate<? super T> predicate) {
        List<T> out = new ArrayList<>();
        for (T item : list) {
            if (predicate.apply(item)) {
                out.add(item);
            }
        }
        return out;
    }

    /**
     * Null values are skipped. For values 3, null, 7, 5 the result holds 7, and an empty list or
     * only null values give Optional.absent().
     */
    public static <T> Optional<Integer> maxBy(List<T> list, Function<T, Integer> value) {
        Integer max = null;
        for (T item : list) {
            Integer v = value.apply(item);
            if (v != null && (max == null || v > max)) {
                max = v;
            }
        }
        return Optional.fromNullable(max);
    }

    public static <T> void forEachIndexed(List<T> list, Consumer<IndexedItem<T>> action) {
        // Walking a copy keeps the indices and the length fixed even if the action adds to or
        // removes from the source list during the walk.
        List<T> copy = new ArrayList<>(list);
        for (int i = 0; i < copy.size(); i++) {
            action.accept(new IndexedItem<>(i, copy.get(i)));
        }
    }

    /** An item with its index. */
    public static final class IndexedItem<T> {
        private final int index;
        private final T item;

        IndexedItem(int index, T item) {
            this.index = index;
            this.item = item;
        }

        public int getIndex() {
            return index;
        }

        public T getItem() {
            return item;
        }
    }
}
