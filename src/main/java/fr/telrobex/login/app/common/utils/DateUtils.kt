/*
 * Converts between epoch milliseconds and "dd/MM/yyyy" strings, and splits a millisecond timestamp
 * into year, month and day strings through a Calendar in the default time zone. The three getters
 * return an empty string for null input, and parsing returns null when the input is null or
 * unparseable.
 */
package fr.telrobex.login.app.common.utils

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

const val PATTERN = "dd/MM/yyyy"

internal fun convertMillisToDate(millis: Long): String {
    val formatter = SimpleDateFormat(PATTERN, Locale.FRENCH)
    return formatter.format(millis)
}

/**
 * SimpleDateFormat is lenient by default, so an out-of-range day such as "31/02/2000" rolls over
 * to 2 March instead of failing. Only a ParseException is turned into null.
 */
internal fun convertStringToTimeMillis(date: String?): Long? {
    val formatter = SimpleDateFormat(PATTERN, Locale.FRANCE)
    return try {
        date?.let { formatter.parse(date)?.time }
    } catch (e: ParseException) {
        e.printStackTrace()
        null
    }
}

fun getCurrentYear(): Int {
    return Calendar.getInstance().get(Calendar.YEAR)
}

fun getYear(millis: Long?): String {
    millis?.let {
        val calendar = getCalendar(millis)
        return calendar.get(Calendar.YEAR).toString()
    }
    return ""
}
fun getMonth(millis: Long?): String {
    millis?.let {
        val calendar = getCalendar(millis)

        // Calendar.MONTH counts from 0, the month sent from 1: a March date yields "3".
        return (calendar.get(Calendar.MONTH) + 1).toString()
    }
    return ""
}
fun getDay(millis: Long?): String {
    millis?.let {
        val calendar = getCalendar(millis)

        return calendar.get(Calendar.DAY_OF_MONTH).toString()
    }
    return ""
}

fun getCalendar(millis: Long): Calendar = Calendar.getInstance().apply {
    timeInMillis = millis
}

/**
 * Subtracts the years from the current instant, keeping the day and time: the default of 16 gives
 * this same moment sixteen years ago.
 */
fun getDefaultBirthDate(yearsToRetrieve: Int = 16): Long = Calendar.getInstance(Locale.FRANCE).apply {
    add(Calendar.YEAR, -yearsToRetrieve)
}.timeInMillis
