/*
 * Abstract holder for a growable array buffer; by default, ensureCapacity asks for one slot more
 * than the current capacity.
 */
package unnamed

internal abstract class ArrayBuilder<Array> {
    abstract val buffer: Array

    abstract fun ensureCapacity(requiredCapacity: Int = capacity + 1)

    abstract val capacity: Int
}
