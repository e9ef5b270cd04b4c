package fr.telrobex.player.util

import fr.telrobex.player.util.logger.Log
import fr.telrobex.player.webservice.model.gateway.BroadcastTime
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Formatter
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Set of helpers to format durations and dates.
 */
object TimeUtil {

    /**
     * Build Date from string with known format
     *
     * @param dateToConvert : string to convert to date
     * @param formatDate    : format use to convert
     * @param locale        : Locale of date
     * @return the date
     */
    private fun getDate(dateToConvert: String, formatDate: String, locale: Locale): Date? {
        // Any parse failure is logged and turned into null instead of being thrown.
        val date: Date?
        date = try {
            // A new SimpleDateFormat is built per call because instances are not thread-safe.
            val format = SimpleDateFormat(formatDate, locale)
            format.parse(dateToConvert)
        } catch (ex: Exception) {
            Log.e("TimeUtil", "Unable to build date from string", ex)
            null
        }
        return date

    }

    /**
     * Function used to determine if all programs duration passed.
     *
     * @param broadcastTimes list of the broadcast times
     * @param videoDuration  the duration of the current player timeline
     * @return false if any program ends beyond the safe timeline maximum, else true
     */
    fun areAllProgramsPassed(broadcastTimes: List<BroadcastTime>,
                             videoDuration: Int,
                             serverDelay: Long?): Boolean {
        // An empty list counts as all passed. The check stops at the first program ending beyond
        // safeMax, and a null end time counts as 0.
        val safeMax = TimeshiftUtil.getSafeMax(videoDuration)
        if (broadcastTimes.isNotEmpty()) {
            val allDurationPassed = broadcastTimes.any { broadcastTime ->
                val passedProgramDuration = calculateTimeAfterProgram(broadcastTime, safeMax, serverDelay) ?: 0
                passedProgramDuration > safeMax
            }
            return !allDurationPassed
        }
        return true
    }

    fun calculateTimeAfterProgram(broadcastTime: BroadcastTime?,
                                  max: Int?,
                                  serverDelay: Long?): Int? =
            calculateTimeBeforeProgram(broadcastTime, max, serverDelay)?.toInt()?.let {
                // Time after the program is time before plus expectedDuration. It is null whenever
                // time before is null.
                it + (broadcastTime?.expectedDuration ?: 0)
            }

    fun calculateTimeBeforeProgram(broadcastTime: BroadcastTime?,
                                   max: Int?,
                                   serverDelay: Long?): Int? =
            calculateTimeBeforeProgram(broadcastTime?.date?.time, max, serverDelay)


    /**
     * Format date into string named "ZZhYY"
     * Example: 08h04, 15h20, 20h00
     */
    fun formatDate(date: Date?): String = SimpleDateFormat("HH'h'mm", Locale.FRANCE).run {
        // A null date gives an empty string.
        date?.let { format(it) } ?: ""
    }

    /**
     * This method converts seconds into `mm:ss` or `hh:mm:ss` string time.
     * @param timeInSeconds number of seconds to convert
     * @return time string in `mm:ss` or `hh:mm:ss` format.
     */
    fun formatTime(timeInSeconds: Int): String {
        // Example: 3725 gives 01:02:05 and 125 gives 02:05. The hours field appears only for one
        // hour or more.
        val seconds = timeInSeconds % 60
        val minutes = timeInSeconds / 60 % 60
        val hours = timeInSeconds / 3600

        val mFormatter = Formatter(Locale.getDefault())

        return if (hours > 0) {
            mFormatter.format("%02d:%02d:%02d", hours, minutes, seconds).toString()

        } else {
            mFormatter.format("%02d:%02d", minutes, seconds).toString()
        }.also { mFormatter.close() }
    }

    /**
     * @param formattedDate format : "EEE, d MMM yyyy HH:mm:ss z"
     * @return the date
     */
    fun getServerFormattedDate(formattedDate: String): Date? {
        val formatDate = "EEE, d MMM yyyy HH:mm:ss z"
        // UK locale makes English day and month names parse whatever the device locale is.
        val localeFrance = Locale.UK
        return getDate(formattedDate, formatDate, localeFrance)
    }

    internal fun toSeconds(milliseconds: Long): Int {
        // Truncates toward zero: 1999 ms gives 1.
        return (milliseconds / 1000).toInt()
    }

    fun calculateTimeBeforeProgram(startTime: Long?,
                                   max: Int?,
                                   serverDelay: Long?): Int? {

        // Returns null when max is missing or not positive, or when the start is unknown.
        if (max == null || max <= 0 || startTime == null) {
            return null
        }

        // Seconds elapsed since startTime (epoch ms). This is negative for a start in the future.
        val currentTime = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() - startTime).toInt()

        // serverDelay is added as is, so it must be in seconds. Example: real max 3600, elapsed
        // 600, delay 5 gives 3005.
        return TimeshiftUtil.getRealMax(max) - currentTime + (serverDelay?.toInt() ?: 0)
    }
}
