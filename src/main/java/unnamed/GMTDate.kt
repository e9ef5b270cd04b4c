/*
 * Immutable breakdown of a moment into calendar fields, ordered only by timestamp.
 */
package unnamed

public data class GMTDate(
    val seconds: Int,
    val minutes: Int,
    val hours: Int,
    val dayOfWeek: WeekDay,
    val dayOfMonth: Int,
    val dayOfYear: Int,
    val month: Month,
    val year: Int,
    val timestamp: Long
) : Comparable<GMTDate> {
    /**
     * Two dates with equal timestamps compare as 0 whatever their other fields hold.
     */
    override fun compareTo(other: GMTDate): Int = timestamp.compareTo(other.timestamp)

    public companion object {
        // The value fromTimestamp yields for timestamp 0.
        public val EPOCH: GMTDate = fromTimestamp(0L)
    }
}
