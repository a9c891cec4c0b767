package quasano;

import java.util.Arrays;
import java.util.List;
import java.util.Random;

/**
 * Picks one item at random, each by its weight.
 */
public final class WeightedPicker<T> {

    private final List<WeightedItemSet<T>> items;
    private final Random random = new Random();

    @SafeVarargs
    public WeightedPicker(WeightedItemSet<T>... items) {
        this.items = Arrays.asList(items);
    }

    /** An item by weight, or fallback when no weight is positive. */
    public T pick(T fallback) {
        double total = 0;
        for (WeightedItemSet<T> item : items) {
            total += Math.max(0, item.weight);
        }
        if (total <= 0) {
            return fallback;
        }
        double point = random.nextDouble() * total;
        for (WeightedItemSet<T> item : items) {
            point -= Math.max(0, item.weight);
            if (point < 0) {
                return item.item;
            }
        }
        return fallback;
    }
}
