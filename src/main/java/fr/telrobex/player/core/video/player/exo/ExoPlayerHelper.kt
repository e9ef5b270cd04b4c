/*
 * Finds the track inside an ExoPlayer TrackGroupArray that matches a wanted TrackFormat for
 * subtitles, audio or video. findTrackCandidate scans every track of every group. It keeps only
 * formats that pass both checkTrackUniqueness and checkFormatMimeType, where the sample MIME type
 * must map to the requested kind. It then returns the chosen match's group and track indexes as a
 * TrackCandidate, or null.
 */
package fr.telrobex.player.core.video.player.exo

import android.annotation.SuppressLint
import androidx.media3.common.Format
import androidx.media3.common.MimeTypes
import androidx.media3.exoplayer.source.TrackGroupArray
import fr.telrobex.player.core.video.TrackFormat

@SuppressLint("UnsafeOptInUsageError")
internal object ExoPlayerHelper {
    fun checkFormatMimeType(type: TrackType, mimeType: String?) =
        type.exoPlayerKey == MimeTypes.getTrackType(mimeType)

    /**
     * Subtitles need lang to equal the format language exactly. Audio accepts isSameLanguage or
     * the qad/qtz pairing in either direction. Video compares heights only.
     */
    fun checkTrackUniqueness(format: Format, trackFormat: TrackFormat, type: TrackType) =
        when (type) {
            TrackType.SUBTITLE -> trackFormat.lang == format.language
            TrackType.AUDIO -> {
                trackFormat.isSameLanguage(format.language) ||
                    (trackFormat.lang == "qad" && format.language == "qtz") ||
                    (trackFormat.lang == "qtz" && format.language == "qad")
            }
            TrackType.VIDEO -> format.height == trackFormat.height
        }

    fun findTrackCandidate(
        trackGroupArray: TrackGroupArray,
        trackFormat: TrackFormat,
        type: TrackType
    ): TrackCandidate? {
        val vttSubtitles = ArrayList<TrackCandidate>()
        val subtitles = ArrayList<TrackCandidate>()
        for (groupIndex in 0 until trackGroupArray.length) {
            val group = trackGroupArray[groupIndex]
            for (trackIndex in 0 until group.length) {
                val format = group.getFormat(trackIndex)
                if (checkTrackUniqueness(format, trackFormat, type) &&
                    checkFormatMimeType(type, format.sampleMimeType)
                ) {
                    when (type) {
                        TrackType.SUBTITLE -> {
                            // An MP4-contained subtitle returns at once. Others are collected, and
                            // after the scan the first WebVTT-contained one is preferred,
                            // otherwise the first collected.
                            if (format.containerMimeType == MimeTypes.APPLICATION_MP4) {
                                return TrackCandidate(
                                    format,
                                    groupIndex,
                                    trackIndex
                                )
                            }
                            subtitles.add(TrackCandidate(format, groupIndex, trackIndex))
                        }
                        TrackType.AUDIO -> {
                            // An exact language match returns immediately. Tracks admitted only
                            // through the qad/qtz pairing go into vttSubtitles despite the name,
                            // and the last one seen is used if no exact match appears.
                            if (trackFormat.isSameLanguage(format.language)) {
                                return TrackCandidate(
                                    format,
                                    groupIndex,
                                    trackIndex
                                )
                            }
                            vttSubtitles.add(TrackCandidate(format, groupIndex, trackIndex))
                        }
                        TrackType.VIDEO -> return TrackCandidate(
                            format,
                            groupIndex,
                            trackIndex
                        )
                    }
                }
            }
        }
        // These are the fallbacks once the scan finds no early return. Video yields null here
        // because any matching video track would already have returned.
        return when (type) {
            TrackType.SUBTITLE -> subtitles.firstOrNull { it.format.containerMimeType == MimeTypes.TEXT_VTT }
                ?: subtitles.firstOrNull()
            TrackType.AUDIO -> vttSubtitles.lastOrNull()
            TrackType.VIDEO -> null
        }
    }

    data class TrackCandidate(
        val format: Format,
        val groupIndex: Int,
        val trackIndex: Int
    )
}
