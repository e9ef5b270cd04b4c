/*
 * Creates a ConcurrentHashMap with the given initial capacity, exposed only through the read-only
 * Map type.
 */
package unnamed

import java.util.concurrent.ConcurrentHashMap

fun <K, V> newConcurrentHashMap(initialCapacity: Int): Map<K, V> {
    return ConcurrentHashMap(initialCapacity)
}
