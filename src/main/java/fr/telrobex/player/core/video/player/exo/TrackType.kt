/*
 * Maps each track kind to Media3's C.TRACK_TYPE constant, which checkFormatMimeType compares
 * against MimeTypes.getTrackType.
 */
package fr.telrobex.player.core.video.player.exo

import androidx.media3.common.C.TRACK_TYPE_AUDIO
import androidx.media3.common.C.TRACK_TYPE_TEXT
import androidx.media3.common.C.TRACK_TYPE_VIDEO

internal enum class TrackType(val exoPlayerKey: Int) {
    SUBTITLE(TRACK_TYPE_TEXT),
    AUDIO(TRACK_TYPE_AUDIO),
    VIDEO(TRACK_TYPE_VIDEO)
}
