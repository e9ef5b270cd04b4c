/*
 * Checks whether a timestamp falls on the calendar day daysToAdd days from now, using the default
 * time zone, so daysToAdd -1 checks yesterday.
 */
package fr.telrobex.yatta.design.utils

import java.util.Calendar
import java.util.Date

fun isSameDay(timestamp: Long, daysToAdd: Int): Boolean {
    val epochDate = Calendar.getInstance().apply {
        time = Date(timestamp)
    }
    val currentDate = Calendar.getInstance().apply {
        add(Calendar.DAY_OF_YEAR, +daysToAdd)
    }
    // The year is compared as well, because DAY_OF_YEAR alone repeats every year.
    return epochDate.get(Calendar.YEAR) == currentDate.get(Calendar.YEAR)
            && epochDate.get(Calendar.DAY_OF_YEAR) == currentDate.get(Calendar.DAY_OF_YEAR)
}
