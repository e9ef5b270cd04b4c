/*
 * Formats an optional time as French-style text such as "14 h 05", returning an empty string for
 * null.
 */
package fr.telrobex.player.xp.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object LiveOptionsUtils {
    fun formatDateHighlight(date: Date?): String {
        val format = SimpleDateFormat("HH 'h' mm", Locale.FRANCE)
        return date?.let { format.format(date) } ?: ""
    }
}
