package unnamed

/**
 * Simple boolean predicate.
 */
fun interface BooleanPredicate {
    /**
     * Tests the predicate.
     *
     * @return `true` if the predicate is met, otherwise `false`.
     */
    fun test(): Boolean

    companion object {

        @JvmField
        val TRUE_PREDICATE: BooleanPredicate = BooleanPredicate { true }
    }
}
