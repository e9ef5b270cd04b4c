/*
 * Set-building helpers. The hashed variants size their backing set from the argument count before
 * filling it.
 */
package unnamed

public fun <T> emptySet(): Set<T> = d44

public fun <T> hashSetOf(vararg elements: T): HashSet<T> = jw.C1(elements, HashSet(ko7.e(elements.size)))

public fun <T> linkedSetOf(vararg elements: T): Set<T> = jw.C1(elements, LinkedHashSet(ko7.e(elements.size)))

public fun <T> linkedHashSetOf(vararg elements: T): LinkedHashSet<T> = jw.C1(elements, LinkedHashSet(ko7.e(elements.size)))

public fun <T> setOf(vararg elements: T): Set<T> = jw.W1(elements)

/**
 * An empty set collapses to the shared empty set, and a one-element set goes through fsb.d with
 * its only element. Larger sets are returned unchanged.
 */
public fun <T> Set<T>.optimizeReadOnlySet(): Set<T> =
    when (size) {
        0 -> emptySet()
        1 -> fsb.d(iterator().next())
        else -> this
    }
