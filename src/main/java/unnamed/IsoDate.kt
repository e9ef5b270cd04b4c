/*
 * Converts between epoch milliseconds and ISO-8601 date-time strings that carry an offset.
 */
package unnamed

import java.time.Instant
import java.time.OffsetDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter

internal fun formatIsoOffset(epochMillis: Long, offset: ZoneOffset =
    OffsetDateTime.now().offset): String {
  val format = DateTimeFormatter.ISO_OFFSET_DATE_TIME
  return Instant.ofEpochMilli(epochMillis).atOffset(offset).format(format)
}

internal fun parseIsoToEpochMillis(date: String): Long {
  val format = DateTimeFormatter.ISO_OFFSET_DATE_TIME
  // Text without an offset makes parsing throw, because Instant needs the offset to fix an
  // absolute time.
  val instant = format.parse(date, Instant::from)
  return instant.toEpochMilli()
}
