package com.melmetix.utils

import java.time.ZoneOffset
import java.time.ZonedDateTime
import com.melmetix.serialization.isoUTCDateTimeFormatter
import java.time.temporal.TemporalAccessor
import java.time.format.DateTimeParseException
import java.util.Date

/**
 * A point in time, in milliseconds since the epoch.
 */
data class CoreEpochTime(val timeSinceEpochInMs: Long) : Comparable<CoreEpochTime> {
    override fun compareTo(other: CoreEpochTime) = timeSinceEpochInMs.compareTo(other.timeSinceEpochInMs)

    operator fun minus(ms: Long) = CoreEpochTime(timeSinceEpochInMs - ms)
}

/**
 * A date-time read from the server's ISO text.
 */
class DateTime(private val zonedDateTime: ZonedDateTime) : TemporalAccessor by zonedDateTime {
    fun toDate(): Date = Date.from(zonedDateTime.toInstant())
}

fun ZonedDateTime.isoDateTimeFormat(): String =
    isoUTCDateTimeFormatter.format(withZoneSameInstant(ZoneOffset.UTC))

/**
 * Throws when the text is not an ISO date-time.
 */
fun parseISODateTime(text: String): DateTime = DateTime(ZonedDateTime.parse(text, isoUTCDateTimeFormatter))

/**
 * Null when the text is not an ISO date-time.
 */
@JvmName("parseISODateTimeOrNull")
fun String.parseISODateTime(): DateTime? = try {
    parseISODateTime(this)
} catch (e: DateTimeParseException) {
    null
}
