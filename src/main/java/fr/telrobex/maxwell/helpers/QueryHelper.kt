/*
 * Supplies derived query values: a UTC timestamp string, the app's version name and the display's
 * real size ordered by device type.
 */
package fr.telrobex.maxwell.helpers

import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Point
import android.view.WindowManager
import fr.telrobex.maxwell.models.Nomenclature
import fr.telrobex.maxwell.models.ScreenSize
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object QueryHelper {

    /**
     * SimpleDateFormat is not thread-safe, so each thread gets its own instance; the literal 'Z'
     * is accurate only because the zone is UTC.
     */
    private val dateFormatter = object : ThreadLocal<SimpleDateFormat>() {

        override fun initialValue() = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.FRANCE).apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }
    }

    fun formatDate(date: Date): String {
        return dateFormatter.get()?.format(date) ?: ""
    }

    fun getAppVersion(context: Context): String? =
        try {
            // Returns null if the package is not found; versionName itself can also be null.
            context.packageManager.getPackageInfo(context.packageName, 0).versionName
        } catch (exception: PackageManager.NameNotFoundException) {
            exception.printStackTrace()
            null
        }

    fun getScreenSize(context: Context, deviceType: Nomenclature.DeviceType): ScreenSize {
        val point = Point()
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as? WindowManager
        windowManager?.defaultDisplay?.getRealSize(point)
        return when (deviceType) {
            // On MOBILE the shorter side becomes the width, and on other types the longer side
            // does. For example, 2400x1080 gives 1080x2400 on mobile. Without a WindowManager the
            // point stays 0x0.
            Nomenclature.DeviceType.MOBILE -> ScreenSize(point.x.coerceAtMost(point.y), point.x.coerceAtLeast(point.y))
            else -> ScreenSize(point.x.coerceAtLeast(point.y), point.x.coerceAtMost(point.y))
        }
    }
}
