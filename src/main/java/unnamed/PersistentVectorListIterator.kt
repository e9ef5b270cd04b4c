/*
 * Implements a mutable list iterator over a PersistentVectorBuilder whose elements sit in a trie
 * under builder.root followed by the builder.tail array. A TailIterator walks the trie part, and
 * indices at or past its offset are read from the tail. Each edit goes through the builder, after
 * which the cached size, modCount and trie iterator are refreshed, so the iterator stays
 * consistent with its own changes.
 */
package unnamed

import java.util.ConcurrentModificationException

internal class PersistentVectorListIterator<T>(
    private val builder: PersistentVectorBuilder<T>,
    index: Int,
) : ListIteratorBase<T>(index, builder.size), MutableListIterator<T> {

    /**
     * Snapshot of builder.modCount; a mismatch means the builder changed outside this iterator.
     */
    private var modCount = builder.modCount
    /**
     * Stays -1 until next or previous returns an element; set and remove need it.
     */
    private var lastIndex: Int = -1

    /**
     * Null when the builder has no root, meaning every element sits in the tail.
     */
    private var tailIterator: TailIterator<T>? = null

    init {
        updateTailIterator()
    }

    private fun checkForComodification() {
        if (modCount != builder.modCount) {
            throw ConcurrentModificationException()
        }
    }

    private fun ensureLastIndexSet() {
        if (lastIndex == -1) {
            throw IllegalStateException()
        }
    }

    private fun resetAfterModification() {
        size = builder.size
        modCount = builder.modCount
        lastIndex = -1
        updateTailIterator()
    }

    private fun updateTailIterator() {
        val root = builder.root
        if (root == null) {
            tailIterator = null
            return
        }

        val offset = tailOffset(builder.size)
        val rootAlignedIndex = MathUtils.rootOffset(index, offset)
        // Trie height derived from the builder's root shift (5 bits per level)
        val height = (builder.shift / 5) + 1

        val iterator = tailIterator
        if (iterator == null) {
            tailIterator = TailIterator(root, rootAlignedIndex, offset, height)
        } else {
            iterator.reset(root, rootAlignedIndex, offset, height)
        }
    }

    // Iterator/ListIterator overrides

    override fun add(element: T) {
        checkForComodification()
        builder.add(index, element)
        // Advancing past the inserted element makes the following next() return the element that
        // was at this position before the insert.
        index++
        resetAfterModification()
    }

    override fun next(): T {
        checkForComodification()
        checkHasNext()
        lastIndex = index
        val iterator = tailIterator
        return if (iterator == null) {
            val res = builder.tail[index++]
            res as T
        } else {
            if (iterator.hasNext()) {
                index++
                iterator.next()
            } else {
                // For example, with an offset of 32, index 35 reads tail slot 3.
                val res = builder.tail[index++ - iterator.offset]
                res as T
            }
        }
    }

    override fun previous(): T {
        checkForComodification()
        checkHasPrevious()
        lastIndex = index - 1
        val iterator = tailIterator
        return if (iterator == null) {
            val res = builder.tail[--index]
            res as T
        } else {
            // Indices above the offset still lie in the tail; at or below it the step goes back
            // into the trie.
            if (index > iterator.offset) {
                val res = builder.tail[--index - iterator.offset]
                res as T
            } else {
                index--
                iterator.previous()
            }
        }
    }

    override fun remove() {
        checkForComodification()
        ensureLastIndexSet()
        builder.removeAt(lastIndex)
        // After next() the removed element sat before the cursor, so the cursor moves back one;
        // after previous() the cursor already equals lastIndex.
        if (lastIndex < index) {
            index = lastIndex
        }
        resetAfterModification()
    }

    override fun set(element: T) {
        checkForComodification()
        ensureLastIndexSet()
        builder.set(lastIndex, element)
        // Size is unchanged, so only modCount and the trie iterator are refreshed, and lastIndex
        // stays valid for another set or remove.
        modCount = builder.modCount
        updateTailIterator()
    }
}
