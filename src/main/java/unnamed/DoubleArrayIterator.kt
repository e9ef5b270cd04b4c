/*
 * Walks a DoubleArray in order, throwing NoSuchElementException once past its end.
 */
package unnamed

import java.util.NoSuchElementException

internal class DoubleArrayIterator(private val array: DoubleArray) : DoubleIterator() {
    private var index = 0
    override fun hasNext() = index < array.size
    override fun nextDouble() = try {
        array[index++]
    } catch (e: ArrayIndexOutOfBoundsException) {
        // Undo the post-increment so index stays at array.size.
        index--
        throw NoSuchElementException(e.message)
    }
}
