/*
 * A closed range of doubles with both ends inclusive, in which all empty ranges compare equal.
 */
package unnamed

private class DoubleClosedRange(
    override val start: Double,
    override val endInclusive: Double
) : FloatingPointRange<Double> {

    override fun contains(value: Double): Boolean = value >= start && value <= endInclusive

    override fun lessThanOrEquals(a: Double, b: Double): Boolean = a <= b

    /**
     * Written as a negation so that a NaN bound makes the range empty; for example, NaN..1.0 is
     * empty.
     */
    override fun isEmpty(): Boolean = !(start <= endInclusive)

    override fun equals(other: Any?): Boolean {
        return other is DoubleClosedRange && (isEmpty() && other.isEmpty() ||
            start == other.start && endInclusive == other.endInclusive)
    }


    override fun hashCode(): Int {
        // Matches equals: every empty range hashes to -1, whatever its bounds are.
        if (isEmpty()) return -1
        return 31 * start.hashCode() + endInclusive.hashCode()
    }

    override fun toString(): String = "$start..$endInclusive"
}
