package unnamed

/**
 * Implementation of Kotlin's [ListIterator] interface, given a single item at a provided index.
 */
class SingleItemListIterator<E>(private val item: E, index: Int) : ListIteratorBase<E>(index, 1) {
    /**
     * Every step returns the same item. Only the index changes, after the bounds check.
     */
    override fun next(): E {
        checkHasNext()
        index = index + 1
        return item
    }

    override fun previous(): E {
        checkHasPrevious()
        index = index - 1
        return item
    }
}
