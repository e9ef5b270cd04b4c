package unnamed

/**
 * A sequence which returns all values except first [count] values.
 *
 * @param [sequence] the sequence, from which the elements are returned.
 *
 * @param [count] the number of elements to drop from the original sequence.
 *
 * @throws [IllegalArgumentException] if [count] is negative.
 */
internal class DropSequence<T>(
    private val sequence: Sequence<T>,
    private val count: Int,
) : Sequence<T>,
    DropTakeSequence<T> {
    init {
        require(count >= 0) { "count must be non-negative, but was $count." }
    }

    override fun drop(n: Int): Sequence<T> {
        val newCount = count + n
        // A negative sum means count + n overflowed Int. In that case this sequence is wrapped
        // instead of merging the counts.
        return if (newCount < 0) {
            DropSequence(this, n)
        } else {
            DropSequence(sequence, newCount)
        }
    }

    override fun take(n: Int): Sequence<T> {
        val newCount = count + n
        // On overflow, take from this sequence. Otherwise take source positions count until count
        // + n in one step.
        return if (newCount < 0) {
            TakeSequence(this, n)
        } else {
            SubSequence(sequence, count, newCount)
        }
    }

    override fun iterator(): Iterator<T> =
        object : Iterator<T> {
            private val iterator = sequence.iterator()
            private var remaining = count

            // Skipping happens lazily on the first call only. After that, remaining stays 0, and a
            // shorter source simply yields nothing.
            private fun skipElements() {
                while (remaining > 0 && iterator.hasNext()) {
                    iterator.next()
                    remaining--
                }
            }

            override fun hasNext(): Boolean {
                skipElements()
                return iterator.hasNext()
            }

            override fun next(): T {
                skipElements()
                return iterator.next()
            }
        }
}
