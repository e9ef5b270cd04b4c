/*
 * Estimates and formats download sizes and reports the free space of the offline download
 * directory.
 */
package fr.telrobex.player.offline.utils

import android.content.Context
import fr.telrobex.player.offline.FtvOffline
import fr.telrobex.player.offline.FtvOfflineManagerImpl
import java.util.Locale
import kotlin.math.pow

internal object OfflineUtil {

    fun getAvailableMemorySize(context: Context): Long {
        return (FtvOffline.with(context) as FtvOfflineManagerImpl).downloadDirectory.usableSpace
    }

    internal fun getDownloadedFileSize(bitrate: Long?, duration: Int?): Long {
        // Bits per second times seconds over eight gives bytes; a null bitrate or duration yields
        // 0.
        return bitrate?.times(duration ?: 0)?.div(8) ?: 0
    }

    @Suppress("MagicNumber")
    fun getFileSizeLabel(size: Long): String {
        if (size <= 0) return "0"
        if (size < 1024) return "${size}B"

        val unit = 1024
        // exp is the highest set bit divided by ten: 1500000 gives 2, so the label reads "1,4MB"
        // with the French decimal comma.
        val exp = (63 - size.countLeadingZeroBits()) / 10
        return String.format(Locale.FRANCE, "%.1f%sB", size / unit.toDouble().pow(exp.toDouble()), " KMGTPE"[exp])
    }
}
