/*
 * Formats the time-shift lag, meaning how far playback trails the live edge, as a label such as "-
 * 05 min" or "- 01h05", plus a spoken variant without leading zeros.
 */
package fr.telrobex.player.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

import kotlin.math.max

object TimeshiftUiUtil {
    /**
     * The time is formatted as a UTC date, so the output shows hours and minutes of the lag rather
     * than a local clock time. The single formatter and `Date` are shared and mutated on each
     * call, so calls must not overlap across threads.
     */
    private val format = SimpleDateFormat().apply {
        timeZone = TimeZone.getTimeZone("UTC")
    }
    private val date = Date()

    private fun getDifferedDuration(
        position: Int,
        duration: Int
    ) = max(duration - position, 60)

    fun getDifferedLabelContentDescription(position: Int, duration: Int): String {
        val differedDuration = getDifferedDuration(position, duration)
        format.applyPattern(if (differedDuration < 60 * 60) "- m 'min'" else "- H'h'mm")
        date.time = differedDuration * 1000L
        return format.format(date)
    }

    fun getDifferedLabelText(position: Int, duration: Int): String {
        val differedDuration = getDifferedDuration(position, duration)
        // At one hour and above the label switches to hours and minutes. For example, duration
        // 4000 and position 100 give 3900 s, shown as "- 01h05".
        format.applyPattern(if (differedDuration < 60 * 60) "- mm 'min'" else "- HH'h'mm")
        date.time = differedDuration * 1000L
        return format.format(date)
    }
}
