/*
 * Orders items by sort key. When keys tie, a primary item comes before a non-primary one. Equal
 * keys with the same primary flag compare as 0.
 */
package unnamed;

public abstract class OrderedItem implements Comparable<OrderedItem> {
    public abstract SortKey getSortKey();

    public abstract boolean isPrimary();

    @Override
    public int compareTo(OrderedItem other) {
        Intrinsics.checkNotNullParameter(other, "other");
        int it = getSortKey().compareTo(other.getSortKey());
        if (it == 0 && !isPrimary() && other.isPrimary()) {
            return 1;
        }
        if (it == 0 && isPrimary() && !other.isPrimary()) {
            return -1;
        }
        return it;
    }
}
