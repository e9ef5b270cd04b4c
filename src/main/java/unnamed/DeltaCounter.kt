package unnamed

/**
 * Mutable counter
 *
 * @param count Current count
 */
data class DeltaCounter(
    var count: Int = 0,
) {
    /**
     * Add given value to current count
     *
     * @param that Value to add
     */
    fun add(that: Int) {
        // Plain Int addition, so it wraps past Int.MAX_VALUE instead of failing.
        count += that
    }
}
