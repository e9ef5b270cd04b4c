/*
 * Turns an entry iterator into a key iterator: next reads the current key, then advances.
 */
package unnamed

internal class MapKeysIterator<K, V>(map: md9<K, V>) : Iterator<K> {
    private val entryIterator = PersistentMapIterator(map.d(), map.e())
    override operator fun hasNext(): Boolean = entryIterator.hasNext()

    override fun next(): K = entryIterator.currentKey.also { entryIterator.next() }
}
