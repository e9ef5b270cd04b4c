/*
 * Formats epoch timestamps as text using fixed pattern strings and the device's default locale.
 * The seconds-based entry point converts its input to milliseconds and passes it to the
 * milliseconds-based one. That function returns an empty string for a missing pattern, for the -1
 * unset value, or when formatting throws.
 */
package fr.telrobex.common.domain.utils

import android.text.TextUtils
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

object CommonDateUtils {
    private const val UNSET_TIMESTAMP = -1L
    private const val EMPTY = ""

    @JvmField
    val YATTA_LOCALE: Locale = Locale.getDefault()

    /**
     * The annotation is applied to the outputFormat parameters below. Its constants are
     * SimpleDateFormat patterns, in which quoted text such as 'h' or 'à' is printed literally.
     */
    @Retention(AnnotationRetention.RUNTIME)
    annotation class DateFormats {
        companion object {
            const val AVAILABLE_DATE_PLAYER = "dd/MM/yyyy"
            const val BASIC = "dd/MM/yyyy HH:mm"
            const val DAY_MONTH_NAME = "EEEE dd MMMM"
            const val DURATION = "HH'h'mm"
            const val FRENCH = "dd/MM/yyyy HH:mm:ss"
            const val FULL = "yyyy-MM-dd'T'HH:mm:ssZZ"
            const val SERVER = "EEE, dd MMM yyyy HH:mm:ss"
            const val SHORT = "dd.MM.yyyy"
            const val SHORT_DATE_TIME = "dd/MM/yy HH'h'mm"
            const val SIMPLE = "dd MMMM yyyy"
            const val SIMPLE_TIME = "dd MMM yyyy 'à' HH:mm"
            const val TV_BASIC = "dd/MM/yyyy 'à' HH'h'mm"
            const val TV_GUIDE = "yyyyMMdd-EEEE dd/MM"
        }
    }

    @JvmStatic
    fun getDateFormatFromTimeStamp(
        @DateFormats outputFormat: String?, timeStampSeconds: Long
    ): String {
        // For example, 1_700_000_000 seconds becomes 1_700_000_000_000 milliseconds before
        // formatting.
        return getDateStringFormatFromTime(
            outputFormat,
            TimeUnit.SECONDS.toMillis(timeStampSeconds)
        )
    }

    fun getDateStringFormatFromTime(
        @DateFormats outputFormat: String?, timeInMilliseconds: Long
    ): String {
        // Only the exact value -1 counts as unset, so any other negative time is formatted as a
        // date before the epoch.
        if (TextUtils.isEmpty(outputFormat) || timeInMilliseconds == UNSET_TIMESTAMP) {
            return EMPTY
        }
        // A new formatter is built on every call, because a SimpleDateFormat instance is not
        // thread-safe and cannot be shared without synchronisation.
        val sdf: DateFormat = SimpleDateFormat(outputFormat, YATTA_LOCALE)
        return try {
            sdf.format(Date(timeInMilliseconds))
        } catch (_: Exception) {
            EMPTY
        }
    }
}
