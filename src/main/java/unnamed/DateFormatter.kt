/*
 * Formats epoch timestamps, given in milliseconds or seconds, with a pattern supplied by the
 * caller and the default locale read when the object loads.
 */
package unnamed

import android.text.TextUtils
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

object DateFormatter {

    @JvmField
    val defaultLocale: Locale = Locale.getDefault()

    fun formatMillis(outputFormat: String?, timeInMilliseconds: Long): String {
        // A null or empty pattern, or a time of -1, gives an empty string, as does a failure while
        // formatting.
        return if (!TextUtils.isEmpty(outputFormat) && timeInMilliseconds != -1L) {
            val formatter: DateFormat = SimpleDateFormat(outputFormat, defaultLocale)
            try {
                formatter.format(Date(timeInMilliseconds))
            } catch (e: Exception) {
                ""
            }
        } else {
            ""
        }
    }

    @JvmStatic
    fun formatSeconds(outputFormat: String?, timeStampSeconds: Long): String {
        // Seconds become milliseconds first, so 90 becomes 90000.
        return formatMillis(outputFormat, TimeUnit.SECONDS.toMillis(timeStampSeconds))
    }
}
