/*
 * Keeps at most maxSize elements in insertion order and returns the oldest element once it is
 * evicted.
 */
package io.dravoza.dna.core.utils

internal abstract class BasicRotateBuffer<T>(private val maxSize: Int) {
    protected val buffer = ArrayList<T>()

    fun addAndRotate(newElement: T): T? {
        buffer.add(newElement)

        return if (buffer.size > maxSize) {
            buffer.removeAt(0)
        } else null
    }

}
