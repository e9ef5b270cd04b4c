/*
 * Sealed base for lists with a size, indexed reads and writes, and iteration.
 */
package unnamed

sealed class IndexedList<T> : Iterable<T> {
    abstract val size: Int

    abstract operator fun set(
        index: Int,
        value: T,
    )

    abstract operator fun get(index: Int): T

    abstract override fun iterator(): Iterator<T>
}
