/*
 * Exposes the builder's entries as an iterator of values by wrapping PersistentMapIterator2.
 * hasNext, next and remove all delegate to it.
 */
package unnamed

internal class MapValueIterator<K, V>(map: MutableEntryBuilder<K, V>) : MutableIterator<V> {
    private val entryIterator = PersistentMapIterator2(map.root(), map)

    override fun hasNext() = entryIterator.hasNext()

    override fun next() = entryIterator.next().value

    override fun remove() = entryIterator.remove()
}
