/*
 * Formats an epoch-millisecond timestamp as a yyyy-MM-dd day in the default locale and time zone,
 * and returns null if formatting throws.
 */
package fr.telrobex.common.data.utils

import java.text.SimpleDateFormat
import java.util.Locale
import timber.log.Timber

class EpgDate {

    fun getEpgDate(date: Long) = try {
        SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date)
    } catch (e: Exception) {
        Timber.e(e)
        null
    }
}
