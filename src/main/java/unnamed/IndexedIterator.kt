/*
 * Pairs each element of the wrapped iterator with a zero-based position, counted per call to next.
 */
package unnamed

class IndexedIterator<T>(
    private val iterator: Iterator<T>
) : Iterator<dx5<T>> {
    private var index = 0

    override fun hasNext(): Boolean = iterator.hasNext()

    override fun next(): dx5<T> = dx5(
        index = index++.apply {
            if (this < 0) {
                fv1.y()
            }
        },
        value = iterator.next()
    )
}
