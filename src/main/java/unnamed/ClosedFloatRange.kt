/*
 * Closed float interval that compares its bounds with plain <= checks. Whenever start is greater
 * than end, the range is empty, and all empty ranges are equal and share one hash.
 */
package unnamed

import kotlin.ranges.ClosedFloatingPointRange

internal class ClosedFloatRange(
    override val start: Float,
    override val endInclusive: Float
) : ClosedFloatingPointRange<Float> {

    fun isValueInRange(value: Float): Boolean {
        return value >= start && value <= endInclusive
    }

    override fun lessThanOrEquals(a: Float, b: Float): Boolean {
        return lessOrEqual(a, b)
    }

    override fun contains(value: Float): Boolean {
        return isValueInRange(value)
    }

    fun lessOrEqual(a: Float, b: Float): Boolean {
        return a <= b
    }

    override fun equals(other: Any?): Boolean {
        // Empty ranges equal each other whatever their bounds, which matches the -1 hash.
        return other is ClosedFloatRange && 
               (isEmpty() && other.isEmpty() || 
                (start == other.start && endInclusive == other.endInclusive))
    }

    override fun hashCode(): Int {
        return if (isEmpty()) -1 else (start.hashCode() * 31 + endInclusive.hashCode())
    }

    /**
     * A NaN bound makes the comparison false, so the range counts as empty. For example, 2f..1f is
     * empty as well.
     */
    override fun isEmpty(): Boolean {
        return !(start <= endInclusive)
    }

    override fun toString(): String {
        return "$start..$endInclusive"
    }
}
