/*
 * Entry view that reads and writes through a map builder, so clearing, removing and iterating here
 * change the builder itself.
 */
package unnamed

internal class MutableEntrySet<K, V>(private val builder: MutableMapBuilder<K, V>) :
    AbstractEntrySet<MutableMap.MutableEntry<K, V>, K, V>() {

    /**
     * Entries can't be added through this view; they reach the map only via the builder.
     */
    override fun add(element: MutableMap.MutableEntry<K, V>) = throw UnsupportedOperationException()

    override fun clear() {
        builder.clear()
    }

    override fun containsEntry(element: Map.Entry<K, V>) =
        MapHelperInstance.containsEntry(builder, element)

    override val size: Int
        get() = builder.size

    override fun iterator() = MutableEntryIterator(builder)

    override fun removeEntry(element: Map.Entry<K, V>): Boolean = builder.remove(element.key, element.value)
}
