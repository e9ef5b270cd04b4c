/*
 * Maps video track heights to quality buckets with localized titles and descriptions, builds the
 * bucket list offered to the user, and picks the track for a chosen bucket. The ranges are
 * contiguous from 0 to Int.MAX_VALUE. AUTOMATIC has no range, so it never matches a height.
 */
package fr.telrobex.player.util

import android.content.Context
import fr.telrobex.player.R
import fr.telrobex.player.core.video.TrackFormat

object QualityUtils {

    private val QUALITY_MINI_RANGE = 0..359
    private val QUALITY_COMPACT_RANGE = 360..719
    private val QUALITY_STANDARD_RANGE = 720..1079
    private val QUALITY_HIGH_RANGE = 1080..Int.MAX_VALUE

    enum class Quality(val range: IntRange?) {
        AUTOMATIC(null),
        MINI(QUALITY_MINI_RANGE),
        COMPACT(QUALITY_COMPACT_RANGE),
        STANDARD(QUALITY_STANDARD_RANGE),
        HIGH(QUALITY_HIGH_RANGE);

        fun getInfo(context: Context): String? {
            return when (this) {
                AUTOMATIC -> null
                MINI -> context.getString(R.string.ftv_player_settings_qualite_video_mini_info)
                COMPACT -> context.getString(R.string.ftv_player_settings_qualite_video_eco_info)
                STANDARD -> context.getString(R.string.ftv_player_settings_qualite_video_standard_info)
                HIGH -> context.getString(R.string.ftv_player_settings_qualite_video_superieur_info)
            }
        }

        fun getTitle(context: Context): String {
            return when (this) {
                AUTOMATIC -> context.getString(R.string.ftv_player_settings_qualite_video_automatique)
                MINI -> context.getString(R.string.ftv_player_settings_qualite_video_mini)
                COMPACT -> context.getString(R.string.ftv_player_settings_qualite_video_eco)
                STANDARD -> context.getString(R.string.ftv_player_settings_qualite_video_standard)
                HIGH -> context.getString(R.string.ftv_player_settings_qualite_video_superieur)
            }
        }
    }

    fun getDefaultQuality(): Quality {
        // Relies on declaration order, since AUTOMATIC is declared first.
        return Quality.values().first()
    }

    fun getQuality(height: Int): Quality {
        // Negative heights match no range, so first throws NoSuchElementException.
        return Quality.values().first { it.range?.contains(height) == true }
    }

    /**
     * AUTOMATIC always comes first, followed by each distinct bucket in ascending height. For
     * example, heights 1080, 240, 720 and 288 give AUTOMATIC, MINI, STANDARD, HIGH.
     */
    fun getQualityList(list: List<TrackFormat>?): List<Quality> {
        val sorted = list?.sortedBy { it.height }
        return arrayListOf<Quality>().apply {
            add(Quality.AUTOMATIC)
            sorted?.forEach {
                getQuality(it.height).let { quality ->
                    if (!contains(quality)) {
                        add(quality)
                    }
                }
            }
        }
    }

    fun getTrackForQuality(quality: Quality, tracks: List<TrackFormat>?, wifi: Boolean): TrackFormat? {
        if (quality == Quality.AUTOMATIC) {
            return null
        }
        // Tracks are ordered tallest first, so on Wi-Fi the tallest track in range wins and
        // otherwise the shortest does. For example, STANDARD with heights 720 and 1000 picks 1000
        // on Wi-Fi and 720 otherwise. AUTOMATIC or no match gives null.
        val orderedTracks = tracks?.sortedByDescending { it.height }
        return if (wifi) {
            orderedTracks?.find { quality.range?.contains(it.height) == true }
        } else {
            orderedTracks?.findLast { quality.range?.contains(it.height) == true }
        }
    }

}
