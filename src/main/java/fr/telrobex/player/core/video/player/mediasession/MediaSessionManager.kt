/*
 * Wraps a Media3 MediaSession around a given player and reports player changes as text to an
 * optional listener. init builds the session with a callback that widens the commands offered to
 * connecting controllers, and registers a player listener that turns metadata and playback state
 * changes into strings. onPause stores whether video was playing, which isPlaying then returns.
 * release undoes init: it detaches the player listener, releases the session and clears the stored
 * flag and listener.
 */
package fr.telrobex.player.core.video.player.mediasession

import android.annotation.SuppressLint
import android.content.Context
import androidx.media3.common.MediaMetadata
import androidx.media3.common.Player
import androidx.media3.session.MediaSession

@SuppressLint("UnsafeOptInUsageError")
class MediaSessionManager {

    var mediaSession: MediaSession? = null
        private set
    var listener: Listener? = null
    private var playingBeforePause = false

    /**
     * Accepts every controller and adds seek next/previous, seek forward/back and set-media-item
     * to the default player commands.
     */
    private val mediaSessionCallback = object : MediaSession.Callback {
        override fun onConnect(
            session: MediaSession,
            controller: MediaSession.ControllerInfo,
        ): MediaSession.ConnectionResult {
            return MediaSession.ConnectionResult.AcceptedResultBuilder(session)
                .setAvailablePlayerCommands(
                    MediaSession.ConnectionResult.DEFAULT_PLAYER_COMMANDS.buildUpon()
                        .add(Player.COMMAND_SEEK_TO_NEXT)
                        .add(Player.COMMAND_SEEK_TO_PREVIOUS)
                        .add(Player.COMMAND_SEEK_FORWARD)
                        .add(Player.COMMAND_SEEK_BACK)
                        .add(Player.COMMAND_SET_MEDIA_ITEM)
                        .build(),
                )
                .build()
        }
    }

    /**
     * Returns the flag saved by the last onPause, not the player's live state; false after
     * release.
     */
    val isPlaying: Boolean
        get() = playingBeforePause

    private val playerListener = object : Player.Listener {
        override fun onMediaMetadataChanged(mediaMetadata: MediaMetadata) {
            super.onMediaMetadataChanged(mediaMetadata)
            // Flattens the metadata bundle into one "{key=value, key=value}" string; a null key
            // set sends nothing.
            val bundle = mediaMetadata.toBundle()
            bundle.keySet()
                ?.joinToString(", ", "{", "}") { key ->
                    "$key=${bundle.get(key)}"
                }?.let { listener?.onMediaMetadataChanged(it) }
        }

        override fun onPlaybackStateChanged(playbackState: Int) {
            super.onPlaybackStateChanged(playbackState)
            // playbackState is the raw Player state integer, sent as "state=<n>".
            listener?.onMediaSessionUpdated("state=$playbackState")
        }
    }

    fun init(context: Context, player: Player) {
        mediaSession = MediaSession.Builder(context, player)
            .setCallback(mediaSessionCallback)
            .build()
        player.addListener(playerListener)
    }

    fun onPause(videoPlaying: Boolean?) {
        // A null argument counts as not playing.
        playingBeforePause = videoPlaying == true
    }

    fun release() {
        // The listener is removed through the session's player before the session is released and
        // dropped.
        mediaSession?.player?.removeListener(playerListener)
        mediaSession?.release()
        mediaSession = null
        playingBeforePause = false
        listener = null
    }

    interface Listener {
        fun onMediaSessionUpdated(info: String)
        fun onMediaMetadataChanged(mediaMetadata: String)
    }
}
