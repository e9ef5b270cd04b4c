/*
 * Two-state flag, read-only or mutable, with its values kept in an entry list.
 */
package unnamed;

public enum Mutability {
    READ_ONLY,
    MUTABLE;

    private static final EnumEntryList VALUES_LIST = EnumEntryLists.of(values());
}
