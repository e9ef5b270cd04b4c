/*
 * Keeps process-wide audio and subtitle track state that pairs each player TrackFormat with an
 * optional Cast MediaTrack. It pushes the selected tracks' ids to the Cast MediaManager. Callers
 * set the track lists first, then the active track, and a selection is matched against the list
 * that is current at that moment.
 */
package fr.telrobex.player.tv.cast

import android.annotation.SuppressLint
import com.google.android.gms.cast.MediaTrack
import fr.telrobex.player.core.video.TrackFormat
import com.google.android.gms.cast.tv.media.MediaManager

@SuppressLint("UnsafeOptInUsageError")
object FtvCastConnectManager {

    /**
     * While this is null, setActiveTracks sends nothing, but the active pairs are still recorded.
     */
    private var mediaManager: MediaManager? = null
    private var audioTracks: List<Pair<TrackFormat?, MediaTrack?>> = emptyList()
    private var subtitleTracks: List<Pair<TrackFormat?, MediaTrack?>> = emptyList()
    private var activeAudioTrack: Pair<TrackFormat?, MediaTrack?> = Pair(null, null)
    private var activeSubtitleTrack: Pair<TrackFormat?, MediaTrack?> = Pair(null, null)

    fun setAudioTracks(trackFormatList: List<TrackFormat>) {
        this.audioTracks = getUpdatedTracks(this.audioTracks, trackFormatList)
    }

    fun setSubtitleTracks(trackFormatList: List<TrackFormat>) {
        this.subtitleTracks = getUpdatedTracks(this.subtitleTracks, trackFormatList)
    }

    /**
     * Rebuilds the list in the order of newTracks, keeping the MediaTrack of the first equal old
     * format. For example, old [(A, t1), (B, t2)] and new [B, C] give [(B, t2), (C, null)].
     */
    private fun getUpdatedTracks(tracks: List<Pair<TrackFormat?, MediaTrack?>>, newTracks: List<TrackFormat>): List<Pair<TrackFormat?, MediaTrack?>> {
        val updatedTracks = mutableListOf<Pair<TrackFormat?, MediaTrack?>>()
        newTracks.forEach { format ->
            val track = tracks.find { it.first == format }?.second
            updatedTracks.add(Pair(format, track))
        }
        return updatedTracks
    }

    fun setActiveAudioTrack(audioTrack: TrackFormat?) {
        // A null or unknown format finds no match, so the MediaTrack half becomes null.
        activeAudioTrack = Pair(audioTrack, audioTracks.find { it.first == audioTrack }?.second)
        // Changing one kind re-sends both, because the id array is rebuilt from the two stored
        // active pairs.
        setActiveTracks()
    }

    fun setActiveSubtitleTrack(subtitleTrack: TrackFormat?) {
        activeSubtitleTrack = Pair(subtitleTrack, subtitleTracks.find { it.first == subtitleTrack }?.second)
        setActiveTracks()
    }

    private fun setActiveTracks() {
        val trackController = mediaManager?.mediaStatusModifier?.mediaTracksModifier ?: return
        val audioTrack = activeAudioTrack.second
        val subtitleTrack = activeSubtitleTrack.second

        // Sends the ids of both tracks, or of whichever one is present, or null instead of an
        // array when neither is.
        trackController.setActiveTrackIds(
            when {
                audioTrack != null && subtitleTrack != null -> longArrayOf(audioTrack.id, subtitleTrack.id)
                audioTrack != null -> longArrayOf(audioTrack.id)
                subtitleTrack != null -> longArrayOf(subtitleTrack.id)
                else -> null
            }
        )
    }
}
