package fr.telrobex.common.provider

import java.util.Calendar

/**
 * The current time, injected so that the code that compares dates with "now" can be given a fixed
 * clock.
 */
open class TimeProvider {

    /** Milliseconds since the epoch. */
    open fun get(): Long = System.currentTimeMillis()

    /** Milliseconds since the epoch at midnight, local time, of the current day. */
    fun getBeginningOfToday(): Long = Calendar.getInstance().apply {
        timeInMillis = get()
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }.timeInMillis
}
