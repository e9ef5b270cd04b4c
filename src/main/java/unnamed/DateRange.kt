/*
 * Represents an inclusive span between two dates and builds spans for a daily time window on the
 * day before a given date, that day, or the day after. The companion shifts the date by whole days
 * and sets the window's start and end hour and minute. It pushes the end one more day when the
 * window crosses midnight. The resulting ranges can test membership or be intersected.
 */
package unnamed

import java.util.Calendar
import java.util.Date
import kotlin.time.Duration

class DateRange(val startDate: Date, val endDate: Date) {

    // Range from the calendar's current time until that time moved by the whole seconds of [duration].
    private constructor(calendar: Calendar, duration: Duration) : this(
        calendar.time,
        calendar.addSeconds(duration.inWholeSeconds.toInt()).time
    )

    companion object {
        private fun computeRange(
            calendar: CalendarHelper,
            date: Date,
            timeRange: Schedule.TimeRange,
            addingDays: Int
        ): DateRange {
            // Example: a 22:00–06:00 window for forDay starts at 22:00 on the date and ends at
            // 06:00 the next day.
            val endOffset = when {
                // Equal start and end times stay on one day, which gives a zero-length range.
                timeRange.startTime() > timeRange.endTime() -> addingDays + 1 // End is a day after the start
                else -> addingDays // Same day
            }
            return DateRange(
                calendar.addDays(date, addingDays).time.let { d ->
                    calendar.atTime(
                        d,
                        timeRange.startHour(),
                        timeRange.startMinute()
                    ).time
                },
                calendar.addDays(date, endOffset).time.let { d ->
                    calendar.atTime(
                        d,
                        timeRange.endHour(),
                        timeRange.endMinute()
                    ).time
                }

            )
        }

        fun forPreviousDay(calendar: CalendarHelper, date: Date, timeRange: Schedule.TimeRange): DateRange =
            computeRange(calendar, date, timeRange, -1)


        fun forDay(calendar: CalendarHelper, date: Date, timeRange: Schedule.TimeRange): DateRange =
            computeRange(calendar, date, timeRange, 0)

        fun forNextDay(calendar: CalendarHelper, date: Date, timeRange: Schedule.TimeRange): DateRange =
            computeRange(calendar, date, timeRange, +1)
    }

    fun contains(date: Date): Boolean {
        // Both ends are included.
        return (startDate..endDate).contains(date)
    }

    fun intersect(range: DateRange): DateRange? {
        return when {
            // Ranges that touch at one instant still intersect, which gives a zero-length range.
            startDate > range.endDate || endDate < range.startDate -> null
            else -> DateRange(
                maxOf(startDate, range.startDate),
                minOf(endDate, range.endDate)
            )
        }
    }
}
