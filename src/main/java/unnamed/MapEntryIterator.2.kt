/*
 * Iterates a PersistentMap's entries in link order, starting at firstKey, and looks each key up in
 * hashMap.
 */
package unnamed

internal class MapEntryIterator<out K, out V>(map: PersistentMap<K, V>) : Iterator<Map.Entry<K, V>> {

    private val linksIterator: PersistentMapIterator<K, V> = PersistentMapIterator(map.firstKey, map.hashMap)
    override fun next(): Map.Entry<K, V> {
        // The key is read before next() advances the iterator, so it belongs to the returned
        // value.
        val k = linksIterator.key()
        val v = linksIterator.next().value
        return MapEntry(k, v)
    }

    override fun hasNext(): Boolean {
        return linksIterator.hasNext()
    }
}
