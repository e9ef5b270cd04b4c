/*
 * Sorts comparables in descending order; reversing it returns NaturalOrder.
 */
package unnamed

private object ReverseNaturalOrder : Comparator<Comparable<Any>> {
    /**
     * Arguments are swapped, so compare(1, 2) is positive and 2 sorts first.
     */
    override fun compare(a: Comparable<Any>, b: Comparable<Any>): Int = b.compareTo(a)
    override fun reversed(): Comparator<Comparable<Any>> = NaturalOrder
}
