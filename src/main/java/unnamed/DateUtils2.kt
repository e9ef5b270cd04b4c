/*
 * Formats and parses dates and durations with SimpleDateFormat, building a new formatter on every
 * call. The parsing methods take a pattern and an input as nullable strings. When either is
 * missing, empty or unparsable, they return a fixed fallback (the current date, -1 or an empty
 * string) instead of passing on a ParseException. The formatting methods return an empty string
 * for a missing pattern or when formatting throws.
 */
package unnamed

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.time.Duration.Companion.minutes

object DateUtils2 {

    /**
     * The default locale is read once, when the object is first used, so later changes to the
     * default are not seen here.
     */
    private val locale: Locale = Locale.getDefault()

    @JvmStatic
    fun formatDuration(durationMin: Int): String {
        return when {
            // Duration.toString gives text such as "1h 30m" for 90 minutes, which the replacements
            // turn into "1 h 30 min"; 60 minutes becomes "1 h".
            durationMin > 0 -> {
                durationMin.minutes.toString()
                    .replace("h", " h")
                    .replace("m", " min")
            }
            // Zero is shown as "1 min", and any negative value gives an empty string.
            durationMin == 0 -> {
                "1 min"
            }
            else -> ""
        }
    }

    @JvmStatic
    fun formatMinutes(durationMin: Int): String {
        return "$durationMin min"
    }

    @JvmStatic
    fun parseDate(formatIn: String?, dateIn: String?): Date {
        // The fallback is the current time, so a missing or unparsable input cannot be told apart
        // from "now".
        var dateOut = Date()
        try {
            if (formatIn != null && dateIn != null && dateIn.isNotEmpty()) {
                val date = SimpleDateFormat(formatIn, locale).parse(dateIn)
                dateOut = date!!
            }
        } catch (e: ParseException) {
            // unparsable input keeps the current date
        }
        return dateOut
    }

    @JvmStatic
    fun millisUntil(formatIn: String?, dateIn: String?, currentTimeMillis: Long): Long {
        var millis = -1L
        try {
            if (formatIn != null && formatIn.isNotEmpty()
                && dateIn != null && dateIn.isNotEmpty()
            ) {
                val date = SimpleDateFormat(formatIn, locale).parse(dateIn)
                // If the parsed date lies 5000 ms after currentTimeMillis, the result is 5000.
                val secondFrom = (date?.time ?: 0L) - currentTimeMillis
                // Past dates keep -1, so -1 stands for a past, missing or unparsable date alike.
                if (secondFrom >= 0) {
                    millis = secondFrom
                }
            }
        } catch (e: ParseException) {
            // unparsable input keeps -1
        }
        return millis
    }

    /**
     * The quoted h is literal text, so 14:05 is formatted as "14h05".
     */
    @JvmStatic
    fun formatHourMinute(date: Date): String =
        SimpleDateFormat("HH'h'mm", locale).format(date)

    @JvmStatic
    fun reformatDate(formatIn: String?, formatOut: String?, dateIn: String?): String {
        if (formatIn != null
            && formatIn.isNotEmpty()
            && formatOut != null
            && formatOut.isNotEmpty()
            && dateIn != null
            && dateIn.isNotEmpty()
        ) {
            val parserFormat = SimpleDateFormat(formatIn, locale)
            val formatter = SimpleDateFormat(formatOut, locale)
            // Only ParseException is caught here, so an invalid pattern given to either
            // constructor above is not handled by this method.
            try {
                val date = parserFormat.parse(dateIn)
                return formatter.format(date)
            } catch (e: ParseException) {
                // unparsable input gives an empty result
            }
        }
        return ""
    }

    @JvmStatic
    fun formatDate(formatOut: String?, date: Date): String {
        return if (formatOut != null && formatOut.isNotEmpty()) {
            try {
                SimpleDateFormat(formatOut, locale).format(date)
            } catch (e: Exception) {
                ""
            }
        } else ""
    }

    fun formatTimestamp(formatOut: String?, timestamp: Long): String {
        // A timestamp of -1 is treated as absent and gives an empty string, just like a missing
        // pattern.
        return if (formatOut != null
            && formatOut.isNotEmpty()
            && timestamp != -1L
        ) {
            val formatter = SimpleDateFormat(formatOut, locale)
            try {
                formatter.format(Date(timestamp))
            } catch (e: Exception) {
                ""
            }
        } else ""
    }

    fun toHourMinute(date: String?): String {
        try {
            if (date != null && date.isNotEmpty()) {
                // The input must carry a numeric zone offset such as +0100 after the seconds; it
                // is then shown in the HH'h'mm form.
                val formatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZ", locale)
                val dateStep = formatter.parse(date)
                return formatHourMinute(dateStep)
            }
        } catch (e: ParseException) {
            // unparsable input gives an empty result
        }
        return ""
    }

}
