/*
 * Extends Media3's EventLogger so that audio and video codec errors are also reported to
 * EventsManager.onError. Each error is wrapped in an FtvPlayerException using the matching codec
 * warning error, with the codec exception passed along. Every other event keeps the parent's
 * behaviour.
 */
package fr.telrobex.player.core.video.player.exo

import android.annotation.SuppressLint
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.exoplayer.util.EventLogger
import fr.telrobex.player.core.error.FtvPlayerError
import fr.telrobex.player.core.exception.FtvPlayerException
import fr.telrobex.player.manager.EventsManager

@SuppressLint("UnsafeOptInUsageError")
internal class FtvEventLogger constructor(
    private val eventsManager: EventsManager
) : EventLogger() {

    override fun onAudioCodecError(eventTime: AnalyticsListener.EventTime, audioCodecError: Exception) {
        // The parent call runs first, so the default log entry is written before the report.
        super.onAudioCodecError(eventTime, audioCodecError)
        val warningException = FtvPlayerException(
            FtvPlayerError.CodecAudioWarningError,
            null,
            audioCodecError
        )
        eventsManager.onError(warningException)
    }

    override fun onVideoCodecError(eventTime: AnalyticsListener.EventTime, videoCodecError: Exception) {
        super.onVideoCodecError(eventTime, videoCodecError)
        val warningException = FtvPlayerException(
            FtvPlayerError.CodecVideoWarningError,
            null,
            videoCodecError
        )
        eventsManager.onError(warningException)
    }

}
