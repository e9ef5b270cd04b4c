/*
 * Builds an access-ordered LinkedHashMap for LRU-style use, and copies lists and maps into
 * read-only forms, using the empty or singleton JDK wrappers for sizes 0 and 1.
 */
package unnamed

import java.util.Collections

internal fun <K, V> createLruMap(
    initialCapacity: Int = 0,
    loadFactor: Float = 0.75f,
): MutableMap<K, V> {
    // access order: iteration runs from least to most recently used
    return LinkedHashMap(initialCapacity, loadFactor, true)
}

/**
 * With more than one element the list is copied before wrapping, so later changes to the source
 * list don't show through.
 */
fun <T> List<T>.toImmutableList(): List<T> = when (size) {
    0 -> emptyList()
    1 -> Collections.singletonList(first())
    else -> Collections.unmodifiableList(ArrayList(this))
}

fun <K, V> Map<K, V>.toImmutableMap(): Map<K, V> = when (size) {
    0 -> emptyMap()
    1 -> {
        val entry = entries.first()
        Collections.singletonMap(entry.key, entry.value)
    }

    else -> Collections.unmodifiableMap(LinkedHashMap(this))
}
