package quasano;

/**
 * An item with the weight of its chance to be picked.
 */
public final class WeightedItemSet<T> {

    final T item;
    final double weight;

    private WeightedItemSet(T item, double weight) {
        this.item = item;
        this.weight = weight;
    }

    public static <T> WeightedItemSet<T> of(T item) {
        return new WeightedItemSet<>(item, 1d);
    }

    public WeightedItemSet<T> withWeight(double weight) {
        return new WeightedItemSet<>(item, weight);
    }
}
