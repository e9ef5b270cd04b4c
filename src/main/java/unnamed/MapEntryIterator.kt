package unnamed

/**
 * A `MutableEntry` iterator over a buffer of alternating keys and values.
 */
class MapEntryIterator<K : Any, V>(
    private val parentIterator: MutableEntryIterator<K, V>
) : AbstractEntryIterator<K, V, MutableMap.MutableEntry<K, V>>() {
    @Suppress("UNCHECKED_CAST")
    override fun next(): MutableMap.MutableEntry<K, V> {
        assert(hasNextKey())

        // Keys sit at even slots, each followed by its value, so one entry spans two slots. After
        // the move, the entry is read from index - 2 and index - 1.
        val index = (index() + 2)
        move(index)
        return MapEntry(
            parentIterator, buffer()[index() - 2] as K, buffer()[index() - 1] as V
        )
    }
}
