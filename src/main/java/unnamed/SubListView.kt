/*
 * Movable read-only window onto a backing list: setRange moves the bounds in place, and the view
 * stays empty until it is first called.
 */
package unnamed

import java.util.RandomAccess

class SubListView<E>(private val backingList: List<E>) : AbstractList<E>(), RandomAccess {
    private var offset = 0
    private var subSize = 0

    fun setRange(fromIndex: Int, toIndex: Int) {
        checkRangeIndexes(fromIndex, toIndex, backingList.size)
        offset = fromIndex
        subSize = toIndex - fromIndex
    }

    override val size: Int get() = subSize

    override fun get(index: Int): E {
        checkElementIndex(index, subSize)
        // Indexes are shifted by offset; for example, setRange(2, 5) makes get(1) read
        // backingList[3].
        return backingList[offset + index]
    }
}
