/*
 * Declares three bound flexibility constants and keeps them in a lookup list.
 */
package unnamed;

public enum BoundFlexibility {
    INFLEXIBLE,
    FLEXIBLE_UPPER_BOUND,
    FLEXIBLE_LOWER_BOUND;
    private static final EnumEntryList lookup =
        EnumEntryLists.of(values());
}
