package unnamed;

import java.util.Comparator;

public abstract class SortOrder<T> implements Comparator<T> {
    protected SortOrder() {}


    @Override
    public abstract int compare(T a, T b);

    public static <T> SortOrder<T> wrap(Comparator<T> c) {
        // An existing SortOrder is returned as is rather than wrapped again.
        if (c instanceof SortOrder) {
            return (SortOrder)c;
        }
        return new ComparatorSortOrder<>(c);
    }

    @SuppressWarnings("unchecked")
    public static <C extends Comparable> SortOrder<C> defaultOrder() {
        // The unchecked cast through the raw type lets one shared instance serve every Comparable
        // type.
        return (SortOrder<C>)(SortOrder)DefaultOrdering.INSTANCE;
    }

    public <U extends T> SortOrder<U> andThenBy(Comparator<? super U> then) {
        return new ThenByComparator<>(this, PredicateAdapters.adapt(then));
    }

    /**
     * Adapts a {@code SortOrder} of type T to a {@code SortOrder} that accepts
     * elements of type F by applying an adapter to these elements before delegating
     * to the current T sort order.
     */
    public <F> SortOrder<F> keyedBy(KeyExtractor<F, ? extends T> adapter) {
        return new KeyedSortOrder<>(adapter, this);
    }

    /**
     * Wraps the current {@code SortOrder<T>} with another {@code SortOrder<T>} which places null-valued
     * elements first.
     * The new sort order delegates to the current one for ordering of non-null elements.
     */
    public <S extends T> SortOrder<S> nullsFirst() {
        return new NullsFirstSortOrder<>(this);
    }
}
