/*
 * Walks entries chained by key. Each value names the next key, so next() looks up the current key
 * in the builder's map and follows value.next. The walk stops after builder.size entries. A saved
 * modCount catches outside changes, and remove() deletes through the builder and resyncs it.
 */
package unnamed

import java.util.ConcurrentModificationException
import java.util.NoSuchElementException

internal open class PersistentMapIterator<K, V>(
    nextKey: Any?,
    val builder: MutableEntryBuilder<K, V>
) : MutableIterator<ChainedValue<V>> {

    private var nextKey: Any? = nextKey
    private var lastKey: Any? = ChainEnd
    private var canRemove = false
    private var index = 0
    private var modCount: Int = builder.hashMapBuilder().modCount()

    private fun checkForComodification() {
        if (builder.hashMapBuilder().modCount() != modCount) throw ConcurrentModificationException()
    }

    private fun checkHasNext() {
        if (!hasNext()) throw NoSuchElementException()
    }

    private fun checkCanRemove() {
        if (!canRemove) throw IllegalStateException()
    }

    override fun next(): ChainedValue<V> {
        checkForComodification()
        checkHasNext()
        lastKey = nextKey
        canRemove = true
        index++
        val nextValue = builder.hashMapBuilder().get(nextKey) ?: throw ConcurrentModificationException(
            "Hash code of a key ($nextKey) has changed after it was added to the persistent map."
        )
        // If a lookup returns null, the key's hash changed and the chain is broken.
        nextKey = nextValue.next
        return nextValue
    }

    /**
     * The walk ends by count, not by reaching a terminal key.
     */
    override fun hasNext() = index < builder.size

    override fun remove() {
        checkCanRemove()
        builder.remove(lastKey)
        lastKey = null
        canRemove = false
        modCount = builder.hashMapBuilder().modCount()
        // builder.size dropped by one, so index steps back to keep hasNext aligned.
        index--
    }

    fun getLastKey() = lastKey
}
