package unnamed

import java.util.NoSuchElementException

/**
 * Implements an iterator based on whether or not the next item in a collection exists.
 *
 * @param <T> the type of elements in the collection
 */
abstract class LookaheadIterator<T> : Iterator<T> {
    private var nextValue: T? = null
    private var state: Int = 0 // 0 = not started/keep looking, 1 = found, 2 = finished

    /**
     * Tries to compute the next value in the sequence.
     * Uses [setNext] and [done].
     * That must be called to signify that the next value in the sequence exists,
     * or that no more exist.
     */
    protected abstract fun computeNext()

    /**
     * Returns true only if computeNext called setNext. After done, state stays 2, so later calls
     * report exhaustion.
     */
    private fun tryToComputeNext(): Boolean {
        state = 3 // 3 = computing; stays so (failed) if computeNext signals nothing
        computeNext()
        return state == 1 // Has the next object been found?
    }

    /**
     * Makes the given value the next value in the sequence.
     * This should be called from the overloaded [computeNext] method.
     */
    protected fun setNext(value: T) {
        nextValue = value
        state = 1
    }

    /**
     * Signify that the next value in the sequence does not exist.
     * This should be called from the overloaded [computeNext] method.
     */
    protected fun done() {
        state = 2
    }

    /**
     * Tells us whether the next value in the sequence exists.
     *
     * @return `true` if the next value in the sequence does exist
     */
    override fun hasNext(): Boolean {
        return when (state) {
            0 -> {
                tryToComputeNext()
            }

            2 -> {
                false
            }

            1 -> {
                true
            }

            else -> {
                // Reached when an earlier computeNext called neither setNext nor done. The
                // iterator cannot recover from that.
                throw IllegalArgumentException("hasNext called when the iterator is in the FAILED state.")
            }
        }
    }

    /**
     * Returns the next object in the iteration, without checking to see
     * whether it exists.
     *
     * @return the next object
     */
    @Suppress("UNCHECKED_CAST")
    override fun next(): T {
        if (state == 1) {
            // Resetting to 0 consumes the cached value, so the next hasNext computes a fresh one.
            state = 0
            // nextValue may legitimately be null for a nullable T, hence the unchecked cast
            // instead of a non-null assertion.
            return nextValue as T
        }
        // Supports next without a prior hasNext. Once done, it throws without calling computeNext
        // again.
        if (state != 2 && tryToComputeNext()) {
            state = 0
            return nextValue as T
        }
        throw NoSuchElementException()
    }
}
