/*
 * Keeps the audio and subtitle tracks the player detected, together with the indexes of the
 * selected tracks, and reports both to the cast helper after every change. Tracks are matched by
 * language, not by identity. Subtitle indexes live in a range starting at 100, and this lets cast
 * messages carry both kinds of index in a single list. Incoming cast messages are parsed back into
 * player selections through the player property.
 */
package fr.telrobex.androidtv.player.presentation.helpers

import fr.telrobex.androidtv.player.cast.CastConnectHelper
import fr.telrobex.player.FtvPlayer
import fr.telrobex.player.core.control.ActionOrigin
import fr.telrobex.player.core.video.TrackFormat

class TracksHelper(private val castConnectHelper: CastConnectHelper) {
    private var audioTracks: List<TrackFormat> = emptyList()
    private var subtitleTracks: List<TrackFormat> = emptyList()
    private var audioTrackIndex: Long? = null
    private var subtitleTrackIndex: Long? = null
    /**
     * The player is passed along with each list update, and cast messages only act when it is not
     * null.
     */
    var player: FtvPlayer? = null
    fun onAudioTrackSelected(audioTrackSelected: TrackFormat?) {
        // A null selection matches a track whose language is null. When nothing matches, the index
        // is -1L and is passed on unchanged.
        audioTrackIndex = audioTracks.indexOfFirst { it.lang == audioTrackSelected?.lang }.toLong()
        castConnectHelper.updateSelectedTrack(audioTrackIndex, subtitleTrackIndex)
    }

    fun onSubtitleTrackSelected(subtitleTrackSelected: TrackFormat?) {
        val index: Long =
            subtitleTracks.indexOfFirst { it.lang == subtitleTrackSelected?.lang }.toLong()
        // subtitle indexes are shifted by 100 to tell them apart from audio indexes
        subtitleTrackIndex = if (index != -1L) index + 100 else null
        castConnectHelper.updateSelectedTrack(audioTrackIndex, subtitleTrackIndex)

    }

    /**
     * A null list becomes empty. The audio and subtitle lists are both resent on every detection.
     */
    fun onSubtitleTracksDetected(subtitlesTrackDetected: List<TrackFormat>?) {
        subtitleTracks = subtitlesTrackDetected ?: listOf()
        castConnectHelper.updateAvailableTracks(audioTracks, subtitleTracks, player)
    }

    fun onAudioTrackDetected(audioTracksDetected: List<TrackFormat>?) {
        audioTracks = audioTracksDetected ?: listOf()
        castConnectHelper.updateAvailableTracks(audioTracks, subtitleTracks, player)
    }

    /**
     * The message is read as indexes after the first "=", separated by "|". For example, "t=1|102"
     * selects audio track 1 immediately and subtitle track 2 after the loop. A value that is not
     * an integer makes toInt throw, and an index out of range is skipped.
     */
    fun updateTracksFromMessage(message: String) {
        var trackSelected: TrackFormat? = null
        message.substringAfter("=").split("|")
            .filter { it.isNotEmpty() }
            .map { it.toInt() }
            .forEach {
                if (it != -1 && it > 99) {
                    if ((it - 100) < subtitleTracks.size) {
                        trackSelected = subtitleTracks[it - 100]
                    }
                } else if (it != -1 && it < audioTracks.size) {
                    player?.selectAudio(audioTracks[it], ActionOrigin.CAST)
                }
            }
        trackSelected?.let { player?.selectSubtitlesTrack(it, ActionOrigin.CAST) }
    }

    /**
     * A null argument leaves the stored index as it was, and the current pair is sent to the cast
     * helper in every case.
     */
    fun initialiseTracksForCast(audioSelected: TrackFormat?, subtitleSelected: TrackFormat?) {
        if (audioSelected != null) {
            audioTrackIndex = audioTracks.indexOfFirst { it.lang == audioSelected.lang }.toLong()
        }
        if (subtitleSelected != null) {
            // When no language matches, the subtitle index becomes null.
            val index: Long =
                subtitleTracks.indexOfFirst { it.lang == subtitleSelected.lang }.toLong()
            subtitleTrackIndex = if (index != -1L) index + 100 else null
        }
        castConnectHelper.updateSelectedTrack(
            audioTrackIndex, subtitleTrackIndex
        )
    }
}
