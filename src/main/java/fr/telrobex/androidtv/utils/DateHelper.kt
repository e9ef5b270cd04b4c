/*
 * Converts between dates, ISO 8601 strings and display text, and turns durations into short
 * labels. Most methods that take a string parse it through getDateFromPatternIso, which logs and
 * returns null on failure. Their callers then return null, an empty string or 0 instead of
 * throwing. getDaysBeforeDate differs and lets ParseException escape. Each method creates its own
 * SimpleDateFormat with the French locale, so no formatter is shared between calls.
 */
package fr.telrobex.androidtv.utils

import android.annotation.SuppressLint
import android.content.res.Resources
import fr.telrobex.androidtv.R
import fr.telrobex.yatta.design.tv.helper.ResourcesProvider
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import timber.log.Timber

object DateHelper {

    /**
     * Z reads and writes a numeric offset such as +0100.
     */
    private const val ISO8601_PATTERN = "yyyy-MM-dd'T'HH:mm:ssZZ"
    private const val TRACKING_DATE_PATTERN = "ddMMyyyy"
    private const val DOT_DATE_PATTERN = "dd.MM.yyyy"
    private const val SLASH_DATE_PATTERN = "dd/MM/yyyy"
    /**
     * Quoted text is literal, so 14:05 prints as "14 h 05 min".
     */
    private const val HOUR_MINUTE_PATTERN = "HH' h 'mm' min'"
    private const val DATE_TIME_PATTERN = "dd/MM/yyyy HH:mm:ss"
    private const val MILLIS_PER_SECOND = 1000
    private const val SECONDS_PER_MINUTE = 60
    private const val MINUTES_PER_HOUR = 60
    private const val MIN_SUFFIX = " min"
    private const val HOUR_SUFFIX = " h"
    private const val EMPTY_STRING = ""
    private const val SLASH_MARKER = "slash"

    /**
     * Kotlin's Duration text is rewritten: 90 → "1h 30m" → "1 h 30 min", and 45 → "45 min". Zero
     * shows "1 min" and negatives give "". From 1440 minutes a day part appears, so 1500 gives "1d
     * 1 h".
     */
    fun formatDuration(durationMinutes: Int): String {
        return when {
            durationMinutes > 0 -> {
                durationMinutes.toDuration(DurationUnit.MINUTES).toString().replace("h", HOUR_SUFFIX)
                    .replace("m", MIN_SUFFIX)
            }
            durationMinutes == 0 -> {
                "1$MIN_SUFFIX"
            }
            else -> {
                EMPTY_STRING
            }
        }
    }

    // Takes a value in milliseconds, shown as at least one minute
    fun formatDuration(durationMinutes: Long): String {
        return when {
            durationMinutes > 0L -> {
                // Integer division truncates: 5,400,000 ms → 90 min → "1 h 30 min", while 30,000
                // ms → 0, raised to 1 → "1 min".
                val minutes = (durationMinutes / MILLIS_PER_SECOND / SECONDS_PER_MINUTE).coerceAtLeast(1L)
                minutes.toDuration(DurationUnit.MINUTES).toString().replace("h", HOUR_SUFFIX)
                    .replace("m", MIN_SUFFIX)
            }
            durationMinutes == 0L -> {
                "1$MIN_SUFFIX"
            }
            else -> {
                EMPTY_STRING
            }
        }
    }

    fun formatToISO8601(date: Date?): String? {
        // A null date returns null without formatting.
        val dateFormat = SimpleDateFormat(ISO8601_PATTERN, Locale.FRANCE)
        return date?.let {
            dateFormat.format(it)
        }
    }

    fun formatToMinute(duration: Long): Long {
        // Divides by 1000 only, so 120000 becomes 120.
        return duration / MILLIS_PER_SECOND
    }

    fun getBroadcastDuration(
        resourcesProvider: ResourcesProvider,
        broadcastBeginDate: Date?,
        broadcastEndDate: Date?
    ): String? {
        // Both dates are required; each is printed with the hour pattern and placed into the
        // resource template as its two arguments.
        if (broadcastBeginDate != null && broadcastEndDate != null) {
            val hourMinuteDateFormat = SimpleDateFormat(HOUR_MINUTE_PATTERN, Locale.FRANCE)
            return String.format(
                resourcesProvider.getString(R.string.live_broadcast_date_same_day),
                hourMinuteDateFormat.format(broadcastBeginDate),
                hourMinuteDateFormat.format(broadcastEndDate)
            )
        }

        return null
    }

    fun getDateForTracking(isoDateString: String?): String {
        // Null or unparseable input gives ""; otherwise day, month and four-digit year with no
        // separators.
        if (isoDateString == null) return ""
        val date = getDateFromPatternIso(isoDateString)
        return date?.let {
            val dateFormat = SimpleDateFormat(TRACKING_DATE_PATTERN, Locale.FRANCE)
            dateFormat.format(it)
        } ?: EMPTY_STRING
    }

    fun getDateFromPatternIso(date: String): Date? {
        var parsedDate: Date? = null
        // Only ParseException is caught; SimpleDateFormat ignores trailing text after a valid
        // prefix.
        try {
            val dateFormat = SimpleDateFormat(ISO8601_PATTERN, Locale.FRANCE)
            parsedDate = dateFormat.parse(date)
        } catch (ex: ParseException) {
            Timber.e(ex)
        }

        return parsedDate
    }

    @Throws(ParseException::class)
    fun getDaysBeforeDate(dateOlympics: String): Long {
        val simpleDateFormat = SimpleDateFormat(DATE_TIME_PATTERN, Locale.FRANCE)
        // A parse failure throws to the caller; the result is a whole number of days, truncated
        // toward zero. So 36 hours ahead gives 1, and 12 hours past gives 0.
        val olympicsDate: Date? = simpleDateFormat.parse(dateOlympics)
        val olympicsTimeInMillis = olympicsDate?.time ?: 0L
        val actualTimeInMillis = Date().time
        val diffInMillis = olympicsTimeInMillis - actualTimeInMillis

        return TimeUnit.MILLISECONDS.toDays(diffInMillis)
    }

    fun getDefaultFormattedDate(iso8601Date: String): String? {
        val dateFromPatternIso = getDateFromPatternIso(iso8601Date)
        return dateFromPatternIso?.let {
            val dateFormat = SimpleDateFormat(DOT_DATE_PATTERN, Locale.FRANCE)
            dateFormat.format(it)
        }
    }

    fun getDiffusionMessage(
        resourcesProvider: ResourcesProvider,
        channel: String? = null,
        date: Date?,
        isArticle: Boolean = false
    ): String? {
        // A null date returns null. Otherwise the date goes to ISO text and back, which drops
        // milliseconds before the comparison with now.
        return formatToISO8601(date)?.let {
            // Articles, a missing channel or a channel containing "slash" use the no-channel
            // template. Otherwise a broadcast at or after the current instant picks the future
            // template, else the past one.
            val dateToShow = if (isArticle ||
                channel == null || channel.contains(SLASH_MARKER)
            ) {
                resourcesProvider.getString(R.string.page_unitaire_rwh_diffusion_begin_date_no_channel)
            } else {
                val broadcastDate = getDateFromPatternIso(it)?.time
                if (broadcastDate != null && System.currentTimeMillis() <= broadcastDate) {
                    resourcesProvider.getString(R.string.page_unitaire_rwh_diffusion_begin_date_future)
                } else {
                    resourcesProvider.getString(R.string.page_unitaire_rwh_diffusion_begin_date)
                }
            }

            // This return leaves getDiffusionMessage itself, not just the let block.
            return String.format(dateToShow, getSlashDateFormatted(it))
        }
    }

    fun getEventDateFormatted(date: Date?, format: String): String? {
        return date?.let {
            // The pattern comes from the caller; an invalid one makes the SimpleDateFormat
            // constructor throw IllegalArgumentException.
            val dateExtractFormat = SimpleDateFormat(format, Locale.FRANCE)
            dateExtractFormat.format(it)
        }
    }

    @SuppressLint("StringFormatMatches")
    fun getFormattedDuration(resources: Resources, duration: Long): String {
        // From milliseconds: 5,700,000 → 95 min → 1 hour and 35 minutes → hour-minute template.
        // 3,600,000 → hour-only template, and 59,999 → minute template with 0. Minutes are
        // zero-padded, so 65 min shows "05".
        val durationInSecond = duration / MILLIS_PER_SECOND
        val min = durationInSecond / SECONDS_PER_MINUTE
        val hours = min / MINUTES_PER_HOUR
        val minutes = min - hours * MINUTES_PER_HOUR

        return when {
            hours > 0 && minutes > 0 -> {
                String.format(
                    resources.getString(R.string.duration_hour_min_format),
                    hours,
                    String.format("%02d", minutes)
                )
            }
            hours > 0 -> {
                String.format(resources.getString(R.string.duration_in_hour), hours)
            }
            else -> {
                String.format(resources.getString(R.string.duration_in_min), minutes)
            }
        }
    }

    fun getSlashDateFormatted(iso8601Date: String): String? {
        val dateFromPatternIso = getDateFromPatternIso(iso8601Date)
        return dateFromPatternIso?.let {
            val dateFormat = SimpleDateFormat(SLASH_DATE_PATTERN, Locale.FRANCE)
            dateFormat.format(it)
        }
    }

    fun getTimestamp(isoDate: String?): Long {
        // Null or unparseable input yields 0, the epoch.
        return if (isoDate == null) {
            0L
        } else {
            getDateFromPatternIso(isoDate)?.time ?: 0L
        }
    }

    fun isItemOutdated(broadcastEndDate: String?): Boolean {
        // Because missing or unparseable dates map to 0, they always count as outdated; an end
        // equal to now does not.
        return getTimestamp(broadcastEndDate) < Date().time
    }
}
