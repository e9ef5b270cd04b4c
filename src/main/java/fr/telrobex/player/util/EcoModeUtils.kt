/*
 * Chooses a lower-quality video track for eco mode, first by a bitrate cap and otherwise by a
 * height range set by device type.
 */
package fr.telrobex.player.util

import android.content.Context
import fr.telrobex.player.core.video.TrackFormat

internal object EcoModeUtils {

    enum class EcoMode(val range: IntRange) {
        MOBILE(360..719),
        TV(720..1079)
    }

    fun getEcoModeTrack(
        context: Context,
        tracks: List<TrackFormat>?,
        ecoMode: Boolean,
        wifi: Boolean
    ): TrackFormat? {
        if (!ecoMode) return null

        // Try Bitrate plan first
        if (tracks?.any { it.bitrate > 0 } == true) {
            return tracks.sortedByDescending { it.bitrate }
                .find { it.bitrate < 1_100_000 }
        }

        // Height fallback
        val sortedHeight = tracks?.sortedByDescending { it.height }
        val ecoModeType = if (DeviceUtil.isTabletDevice(context)) EcoMode.TV else EcoMode.MOBILE
        val range = ecoModeType.range

        // On phones with heights 1080, 480 and 360, wifi gives 480 and otherwise 360.
        return if (wifi) sortedHeight?.firstOrNull { it.height in range }
        else sortedHeight?.findLast { it.height in range }
    }
}
