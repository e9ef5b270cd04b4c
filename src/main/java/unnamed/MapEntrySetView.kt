/*
 * Exposes a MapBuilder's entries as a mutable set view. Size, clear, iteration, removal and entry
 * lookups all delegate to the backing map, so changes made through the view change the map.
 * Entries can never be added through the view.
 */
package unnamed

import kotlin.collections.Map.Entry
import kotlin.collections.MutableMap.MutableEntry

class MapEntrySetView<K, V>(private val backing: MapBuilder<K, V>) :
    AbstractMutableEntrySet<MutableEntry<K, V>, K, V>() {

    override val size: Int get() = backing.size
    override fun clear() = backing.clear()
    override fun isEmpty(): Boolean = backing.isEmpty()

    override fun iterator(): MutableIterator<MutableEntry<K, V>> = backing.entriesIterator()
    override fun remove(element: MutableEntry<K, V>): Boolean = backing.removeEntry(element)
    override fun containsEntry(element: Entry<K, V>): Boolean = backing.containsEntry(element)

    /**
     * Both add and addAll always throw UnsupportedOperationException.
     */
    override fun add(element: MutableEntry<K, V>): Boolean = throw UnsupportedOperationException()
    override fun addAll(elements: Collection<MutableEntry<K, V>>): Boolean = throw UnsupportedOperationException()

    /**
     * backing.checkIsMutable() runs before the inherited bulk operation visits any element.
     * retainAll does the same.
     */
    override fun removeAll(elements: Collection<MutableEntry<K, V>>): Boolean {
        backing.checkIsMutable()
        return super.removeAll(elements)
    }

    override fun retainAll(elements: Collection<MutableEntry<K, V>>): Boolean {
        backing.checkIsMutable()
        return super.retainAll(elements)
    }

    override fun containsAll(elements: Collection<MutableEntry<K, V>>): Boolean = backing.containsAllEntries(elements)
}
