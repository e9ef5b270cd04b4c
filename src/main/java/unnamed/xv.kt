/*
 * Iterates a LongArray from index 0; reading past the end throws NoSuchElementException.
 */
package unnamed

import java.util.NoSuchElementException

/**
 * An [Iterator] for a [LongArray].
 */
private class xv(private val array: LongArray) : LongIterator() {
    private var index = 0
    override fun hasNext() = index < array.size
    override fun nextLong() = try {
        array[index++]
    } catch (e: ArrayIndexOutOfBoundsException) {
        // Undoing the increment keeps index at array.size, so hasNext stays false.
        index--
        throw NoSuchElementException(e.message)
    }
}
