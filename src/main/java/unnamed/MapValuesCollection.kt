/*
 * Presents a persistent map's values as a collection; size and membership come from the map,
 * iteration from its values iterator.
 */
package unnamed

internal class MapValuesCollection<K, V>(
    private val map: PersistentHashMap<K, V>
) : AbstractCollection<V>(), ImmutableCollection<V> {

    override fun contains(element: V): Boolean {
        return map.containsValue(element)
    }

    override val size: Int get() = map.size

    override fun iterator(): Iterator<V> {
        return MapValuesIterator<K, V>(map.valuesIterator())
    }
}
