/*
 * Converts between epoch times, date strings in the listed SimpleDateFormat patterns, and short
 * duration labels. Every method builds its own formatter, so no formatter instance is shared
 * between calls. Formatting and parsing use YATTA_LOCALE and the default time zone, except the day
 * matching in getCurrentDatePositionInList, which uses the French locale. Failures are not thrown
 * as ParseException. Each method falls back to its own value instead: the current date, -1, 0 or
 * an empty string.
 */
package fr.telrobex.yatta.domain.internal.utils

import android.annotation.SuppressLint
import androidx.annotation.StringDef
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.time.DurationUnit
import kotlin.time.toDuration

object YattaDateUtils {
	/**
	 * Same value that getDeltaTime returns when there is no positive delta.
	 */
	const val INVALID_TIME_LEFT: Long = -1
	private const val EMPTY = ""
	private const val HOUR_SUFFIX = " h"
	private const val MIN_SUFFIX = " min"

	@JvmField
	val YATTA_LOCALE: Locale = Locale.getDefault()

	@StringDef(DateFormats.AVAILABLE_DATE_PLAYER, DateFormats.BASIC, DateFormats.DIFFUSION_DATE_PLAYER, DateFormats.DIFFUSION_TIME, DateFormats.DURATION, DateFormats.FRENCH, DateFormats.FULL, DateFormats.SERVER, DateFormats.SHORT, DateFormats.SIMPLE, DateFormats.SIMPLE_TIME, DateFormats.TV_GUIDE, DateFormats.DAY_PATTERN, DateFormats.DAY_MONTH_NAME, DateFormats.YEAR_MONTH_DAY)
	annotation class DateFormats {
		companion object {
			const val YEAR_MONTH_DAY = "yyyy-MM-dd"
			const val FULL = "yyyy-MM-dd'T'HH:mm:ssZZ"
			const val BASIC = "dd/MM/yyyy HH:mm"
			const val SIMPLE_TIME = "dd MMM yyyy 'à' HH:mm"
			const val SIMPLE = "dd MMMM yyyy"
			const val FRENCH = "dd/MM/yyyy HH:mm:ss"
			const val SERVER = "EEE, dd MMM yyyy HH:mm:ss"
			const val SHORT = "dd.MM.yyyy"
			/**
			 * DURATION and DIFFUSION_TIME share one pattern, with 'h' as a literal: a time of 9:05
			 * renders as 09h05.
			 */
			const val DURATION = "HH'h'mm"
			const val DIFFUSION_TIME = "HH'h'mm"
			const val DIFFUSION_DATE_PLAYER = "EEE dd/MM/yyyy"
			const val AVAILABLE_DATE_PLAYER = "dd/MM/yyyy"
			const val TV_GUIDE = "yyyyMMdd-EEEE dd/MM"
			const val DAY_MONTH_NAME = "EEEE dd MMMM"
			const val DAY_PATTERN = "dd"
		}
	}

	@JvmStatic
	fun formatDateFromLong(currentTimeMillis: Long): String {
		val date = Date(currentTimeMillis)
		val dateFormat: DateFormat = SimpleDateFormat(DateFormats.FULL, YATTA_LOCALE)
		return dateFormat.format(date)
	}

	@JvmStatic
	fun formatDuration(durationMinutes: Int): String {
		// Kotlin's Duration text is reworded, so 90 minutes gives "1h 30m", then "1 h 30m", then
		// "1 h 30 min". Zero shows as "1 min" and negative values give an empty string.
		return if (durationMinutes > 0) {
			durationMinutes.toDuration(DurationUnit.MINUTES).toString()
				.replace("h", HOUR_SUFFIX)
				.replace("m", MIN_SUFFIX)
		} else if (durationMinutes == 0) {
			"1$MIN_SUFFIX"
		} else {
			EMPTY
		}
	}

	@JvmStatic
	fun formatDurationInMinutes(durationMinutes: Int): String = "$durationMinutes$MIN_SUFFIX"

	@JvmStatic
	fun getDateFormatFromTimeStamp(@DateFormats outputFormat: String?, timeStampSeconds: Long): String {
		// Seconds become milliseconds, so 1 becomes 1000, before delegating to
		// getDateStringFormatFromTime.
		return getDateStringFormatFromTime(outputFormat, TimeUnit.SECONDS.toMillis(timeStampSeconds))
	}

	@JvmStatic
	fun getDateFromString(@DateFormats format: String?, date: String?): Date {
		// The current date is returned for blank input and for unparseable input, so callers
		// cannot tell a fallback from a real parse.
		var currentDate = Date()
		if (date.isNullOrEmpty()) {
			return currentDate
		}
		try {
			val formatter = SimpleDateFormat(format, YATTA_LOCALE)
			// DateFormat.parse(String) stops at the end of the pattern, so any trailing text after
			// a valid date is ignored.
			formatter.parse(date)?.let { parsedDate ->
				currentDate = parsedDate
			}
		} catch (e: ParseException) {
			// ../.. Do nothing, return currentDate instead
		}
		return currentDate
	}

	/**
	 * @param format format Date format for the end date
	 * @param endDate end date string
	 * @param currentTime current time in milliseconds
	 * @return the delta between the end date and the current time in milliseconds or -1 if the end date is smaller than the current time
	 */
	@JvmStatic
	fun getDeltaTime(@DateFormats format: String?, endDate: String?, currentTime: Long): Long {
		// Only a strictly negative delta maps to -1, so an end date equal to currentTime returns
		// 0. An end date one minute ahead returns 60000.
		if (format.isNullOrEmpty() || endDate.isNullOrEmpty()) {
			return -1
		}
		return try {
			val dateFormat = SimpleDateFormat(format, YATTA_LOCALE)
			val endDateMilli = dateFormat.parse(endDate)?.time ?: 0L
			val delta = endDateMilli - currentTime
			if (delta < 0) -1 else delta
		} catch (e: ParseException) {
			-1
		}
	}

	@JvmStatic
	fun getReadableDateInFormat(@DateFormats inputFormat: String?, @DateFormats outputFormat: String?, input: String?): String {
		return if (inputFormat.isNullOrEmpty() || outputFormat.isNullOrEmpty() || input.isNullOrEmpty()) {
			EMPTY
		} else {
			val dateFormatInput: DateFormat = SimpleDateFormat(inputFormat, YATTA_LOCALE)
			val dateFormatOutput: DateFormat = SimpleDateFormat(outputFormat, YATTA_LOCALE)
			try {
				dateFormatOutput.format(dateFormatInput.parse(input))
			} catch (e: ParseException) {
				EMPTY
			}
		}
	}

	@JvmStatic
	fun now(@DateFormats outputFormat: String?, date: Date = Date()): String {
		// Any Exception is caught, so an invalid pattern also yields an empty string.
		return if (outputFormat.isNullOrEmpty()) {
			EMPTY
		} else {
			try {
				SimpleDateFormat(outputFormat, YATTA_LOCALE).format(date)
			} catch (e: Exception) {
				EMPTY
			}
		}
	}

	/**
	 * The input must match FULL. A time of 14:30 at offset +0000 shows as 16h30 when the default
	 * zone is two hours ahead.
	 */
	fun getHour(date: String?): String {
		if (date.isNullOrEmpty()) {
			return EMPTY
		}
		val dateFormat = SimpleDateFormat(DateFormats.FULL, YATTA_LOCALE)
		return try {
			val expectedFormat = dateFormat.parse(date)
			SimpleDateFormat(DateFormats.DIFFUSION_TIME, YATTA_LOCALE).format(expectedFormat)
		} catch (e: ParseException) {
			EMPTY
		}
	}

	@JvmStatic
	fun getHour(date: Date?): String {
		if (date == null) {
			return EMPTY
		}
		return  SimpleDateFormat(DateFormats.DIFFUSION_TIME, YATTA_LOCALE).format(date)
	}

	@SuppressLint("WrongConstant")
	fun getCurrentDatePositionInList(dates: List<Long>, currentTime: Long): Int {
		// Only the day of month is compared. If the current day is 05, the first entry on any
		// month's 05th matches. The method returns -1 if no entry matches.
		val day = SimpleDateFormat(DateFormats.DAY_PATTERN, Locale.FRANCE).format(Date(currentTime))
		var currentElement = 0
		for (date in dates) {
			if (SimpleDateFormat(DateFormats.DAY_PATTERN, Locale.FRANCE).format(Date(date)) == day) {
				return currentElement
			}
			currentElement++
		}
		return -1
	}

	fun getDateStringFormatFromTime(@DateFormats outputFormat: String?, timeInMilliseconds: Long): String {
		// Only -1 is treated as invalid. Other negative values are formatted as dates before the
		// epoch.
		return if (outputFormat.isNullOrEmpty() || timeInMilliseconds == -1L) {
			EMPTY
		} else {
			val dateFormat: DateFormat = SimpleDateFormat(outputFormat, YATTA_LOCALE)
			try {
				dateFormat.format(Date(timeInMilliseconds))
			} catch (e: Exception) {
				EMPTY
			}
		}
	}

	/**
	 * Blank, unparseable or non-positive results all collapse to 0L, so dates before the epoch
	 * also return 0.
	 */
	fun getTimeFromDate(@DateFormats format: String?, endDate: String?): Long {
		if (format.isNullOrEmpty() || endDate.isNullOrEmpty()) {
			return 0L
		}
		return try {
			val dateFormat = SimpleDateFormat(format, YATTA_LOCALE)
			val endDateMilli = dateFormat.parse(endDate)?.time ?: 0L
				if (endDateMilli > 0) endDateMilli else 0L
		} catch (e: ParseException) {
			0L
		}
	}
}
