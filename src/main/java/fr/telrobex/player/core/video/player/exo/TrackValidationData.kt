/*
 * Holds a found track candidate with its group array and renderer index. shouldDisable is true
 * when there is no candidate or either index is -1. toTrackFormat wraps the candidate's format.
 */
package fr.telrobex.player.core.video.player.exo

import android.annotation.SuppressLint
import androidx.media3.exoplayer.source.TrackGroupArray
import fr.telrobex.player.core.video.TrackFormat
import fr.telrobex.player.core.video.player.exo.ExoPlayerHelper.TrackCandidate

@SuppressLint("UnsafeOptInUsageError")
internal data class TrackValidationData(
    val trackCandidate: TrackCandidate?,
    val trackGroupArray: TrackGroupArray?,
    val rendererIndex: Int
) {
    fun shouldDisable() =
        trackCandidate == null ||
            trackCandidate.groupIndex == -1 ||
            trackCandidate.trackIndex == -1

    fun toTrackFormat(): TrackFormat? = trackCandidate?.format?.let(::TrackFormat)
}
