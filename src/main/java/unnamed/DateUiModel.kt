/*
 * Turns a millisecond timestamp into French date strings for display, each formatted once on first
 * read and then cached.
 */
package unnamed

import androidx.compose.runtime.internal.StabilityInferred
import java.text.SimpleDateFormat
import java.util.Locale

@StabilityInferred(parameters = 0)
data class DateUiModel(
    val timestamp: Long,
    val customLabel: String?,
) {

    /**
     * Unsynchronized lazy; a non-null customLabel replaces the formatted weekday name.
     */
    val weekday: String by lazy(LazyThreadSafetyMode.NONE) {
        customLabel ?: SimpleDateFormat("EEEE", Locale.FRANCE).format(timestamp)
    }
    val longMonth: String by lazy(LazyThreadSafetyMode.NONE) {
        SimpleDateFormat("MMMM", Locale.FRANCE).format(timestamp)
    }
    val shortMonth: String by lazy(LazyThreadSafetyMode.NONE) {
        SimpleDateFormat("MMM", Locale.FRANCE).format(timestamp)
    }
    val dayOfMonth: String by lazy(LazyThreadSafetyMode.NONE) {
        // Two digits with zero padding, so day 5 becomes 05.
        SimpleDateFormat("dd", Locale.FRANCE).format(timestamp)
    }
}
