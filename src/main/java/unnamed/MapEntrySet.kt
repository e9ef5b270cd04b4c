/*
 * A read-only entry-set view over a PersistentHashMap, where size and iteration come from the map
 * and its root node and membership comes from a shared helper.
 */
package unnamed

internal class MapEntrySet<K, V> internal constructor(
    private val map: PersistentHashMap<K, V>
) : AbstractEntrySet<Map.Entry<K, V>>(), ModifiableSet<Map.Entry<K, V>> {

    override fun contains(element: Map.Entry<K, V>): Boolean =
        CollectionsHelper.MapHelperInstance.containsEntry(map, element)

    override val size: Int get() = map.size
    override fun iterator(): Iterator<Map.Entry<K, V>> =
        PersistentMapIterator(map.node)
}
