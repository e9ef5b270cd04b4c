package fr.telrobex.player.core.control

import android.content.Context
import android.os.Bundle
import fr.telrobex.player.core.broadcast.FtvPlayerBroadcaster
import fr.telrobex.player.core.video.TrackFormat

/**
 * Main class to provide to control the player
 */
class FtvPlayerController internal constructor(
    private val context: Context,
    private val playerUUID: String
) {
    /**
     * Checked only by sendBroadcastControlEvent, so disable() does not stop the subtitle and audio
     * track selections, which go to the broadcaster directly.
     */
    private var active = true

    /**
     * Enable all the player control events.
     */
    fun enable() {
        active = true
    }

    /**
     * Disable all player control events.
     */
    fun disable() {
        active = false
    }

    /**
     * Requests playback in the tunnel at the position defined.
     *
     * @param time: position sent with the event
     */
    fun playInTunnel(time: Int) {
        // The position travels as an extra under this key; the event code alone does not carry it.
        val args = Bundle()
        args.putInt("fr.telrobex.player.EXTRA_PLAYER_TUNNEL_VIDEO_POSITION", time)
        sendBroadcastControlEvent(
            code = 7,
            extras = args
        )
    }

    /**
     * Change the fullscreen mode.
     *
     * @param fullscreen boolean for the fullscreen mode.
     */
    fun setFullScreen(fullscreen: Boolean, cancelPlayIntent: Boolean) {
        // Entering and leaving fullscreen are separate event codes, not one event carrying a flag.
        val code = if (fullscreen) 4 else 5
        sendBroadcastControlEvent(
            code = code,
            extras = Bundle(),
            cancelPlayIntent = cancelPlayIntent
        )
    }

    /**
     * Stop seeking.
     */
    fun stopSeeking() {
        sendBroadcastControlEvent(6)
    }

    /**
     * Set the subtitle track selected to activate based on [TrackFormat].
     */
    fun selectSubtitlesTrack(format: TrackFormat?) {
        FtvPlayerBroadcaster.getInstance(context, playerUUID).sendSubtitlesTrackSelected(format)
    }

    /**
     * Set the audio track based on [TrackFormat].
     */
    fun selectAudioTrack(format: TrackFormat?) {
        FtvPlayerBroadcaster.getInstance(context, playerUUID).sendAudioTrackSelected(format)
    }

    /**
     * While disabled the event is dropped, not queued. cancelPlayIntent defaults to true; only
     * setFullScreen passes its own value.
     */
    private fun sendBroadcastControlEvent(
        code: Int,
        extras: Bundle? = null,
        cancelPlayIntent: Boolean = true
    ) {
        if (active) {
            FtvPlayerBroadcaster.getInstance(context, playerUUID)
                .sendControlEvent(code, extras, cancelPlayIntent)
        }
    }
}
