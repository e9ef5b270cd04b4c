/*
 * A sparse list keyed by integer index, backed by an array of nullable slots where null marks an
 * empty slot. The array starts with 20 slots and grows by doubling. The count tracks only occupied
 * slots, and iteration yields the values in index order.
 */
package unnamed

class ArrayMap2<T : Any> private constructor(
    private var values: Array<Any?>,
    private var count: Int,
) : IndexedList<T>() {

    constructor() : this(arrayOfNulls(20), 0)

    /**
     * Doubles the capacity until index i fits. For example, 20 slots and i = 45 give 40 and then
     * 80.
     */
    private fun ensureCapacity(i: Int) {
        if (values.size > i)
            return

        var newCapacity = values.size
        do {
            newCapacity *= 2
        } while (newCapacity <= i)

        val newArray = values.copyOf(newCapacity)

        values = newArray
    }

    override fun size(): Int {
        return count
    }

    override fun insertAt(i: Int, value: T) {
        ensureCapacity(i)
        // The count rises only when an empty slot is filled, so overwriting an existing value
        // leaves size unchanged.
        if (values[i] == null)
            count = size() + 1

        values[i] = value
    }

    @Suppress("UNCHECKED_CAST")
    override fun get(i: Int): T? {
        // Returns null both for empty slots and for indexes beyond the array.
        return values.getOrNull(i) as T?
    }

    override fun iterator(): Iterator<T> {
        return object: LookaheadIterator<T>() {

            private var index = -1

            /**
             * Advances past null slots and calls done once the array is exhausted.
             */
            override fun computeNext() {
                // skip empty slots
                while (
                    ++index < values.size &&
                    values[index] == null
                ) {  }

                if (index >= values.size) {
                    done()
                    return
                }

                @Suppress("UNCHECKED_CAST")
                setNext(values[index] as T)
            }
        }
    }

    companion object
}
