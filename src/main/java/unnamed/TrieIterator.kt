package unnamed

import java.util.NoSuchElementException

/**
 * Base class for trie iterators.
 */
abstract class TrieIterator<K, V, T>(node: TrieNode<K, V>, protected val path: Array<TrieNodeIterator<K, V, T>>) : Iterator<T> {

    protected var index: Int = 0
    private var hasNextFlag = true

    init {
        // The root level iterates the first entryCount() * 2 buffer slots, two per entry.
        path[0].reset(node.buffer, node.entryCount() * 2)
        index = 0
        // Seeks the first key up front, so hasNext() is already false for an empty trie.
        seekNext()
    }

    /** Checks if there is a next entry */
    private fun checkHasNext() {
        if (!hasNext()) throw NoSuchElementException()
    }

    private fun seekNext() {
        if (path[index].hasNextKey()) return

        // Walks up from the current level; an exhausted level advances its parent to its next
        // child node.
        for (i in index downTo 0) {
            var nextIndex = findNextIndex(i)

            if (nextIndex == -1 && path[i].hasNextNode()) {
                path[i].moveToNextNode()
                nextIndex = findNextIndex(i)
            }

            when {
                // we've found next key, write it to state
                nextIndex != -1 -> {
                    index = nextIndex
                    return
                }
                // we don't have next entry in current node, so we need to trace back
                i > 0 -> path[i - 1].moveToNextNode()
            }

            // Clears this level so it is not read again until a deeper descent resets it.
            path[i].reset(TrieNode.EMPTY.buffer, 0)
        }
        hasNextFlag = false
    }

    /**
     * Recursion reaches path[index + 1] up to path[7], so path needs at least eight levels.
     */
    private fun findNextIndex(index: Int): Int =
        when {
            path[index].hasNextKey() -> index
            path[index].hasNextNode() -> {
                val node = path[index].currentNode()
                if (index == 6) // the deepest level uses the whole buffer
                    path[index + 1].reset(node.buffer, node.buffer.size)
                else
                    path[index + 1].reset(node.buffer, node.entryCount() * 2)
                findNextIndex(index + 1)
            }
            else -> -1
        }

    /**
     * Returns the next key stored in this iterator.
     */
    protected fun currentKey(): K {
        checkHasNext()
        return path[index].currentKey()
    }

    /** Returns `true` if the iteration has more elements. (In other words, returns `true` if [next] would return an element rather than throwing an exception.) */
    override fun hasNext() = hasNextFlag

    override fun next(): T {
        checkHasNext()
        val result = path[index].next()
        // Advances before returning, so hasNext() already reports whether another element follows.
        seekNext()
        return result
    }

}
