/*
 * Set of map entries whose contains and remove turn away null elements first and hand every other
 * element to containsEntry or removeEntry, which subclasses implement.
 */
package unnamed

internal abstract class AbstractEntrySet<E : Map.Entry<K, V>, K, V> : SizedSet<E>() {
    final override operator fun contains(element: E): Boolean {
        return (element != null) && containsEntry(element)
    }

    final override fun remove(element: E): Boolean {
        return (element != null) && removeEntry(element)
    }

    abstract fun containsEntry(element: Map.Entry<K, V>): Boolean

    abstract fun removeEntry(element: Map.Entry<K, V>): Boolean
}
