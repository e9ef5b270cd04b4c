/*
 * Formats a highlight time as 24-hour hours and minutes, so 14:05 gives "14 h 05", and a null date
 * gives an empty string.
 */
package fr.telrobex.player.xp.options.live.highlights

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object HighlightUtils {
    fun formatDateHighlight(date: Date?): String {
        val formatter = SimpleDateFormat("HH 'h' mm", Locale.FRANCE)
        return date?.let { formatter.format(it) } ?: ""
    }
}
