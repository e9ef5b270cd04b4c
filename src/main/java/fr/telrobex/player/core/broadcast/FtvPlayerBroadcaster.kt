/*
 * Sends player events as local broadcasts, one instance per player UUID obtained through
 * getInstance. Each public send method builds an Intent with a fixed action and extras, usually
 * adding the video and its duration through putVideoExtraData. It then passes the intent to
 * sendBroadcast, which stamps the player UUID and chooses asynchronous or synchronous delivery.
 * Receivers such as FtvPlayerBroadcastReceiver compare that UUID to ignore other players' events.
 */
package fr.telrobex.player.core.broadcast

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import fr.telrobex.player.core.exception.FtvPlayerException
import fr.telrobex.player.core.init.FtvMedia.FtvVideo
import fr.telrobex.player.core.init.InternalMedia
import fr.telrobex.player.core.video.PauseCause
import fr.telrobex.player.core.video.StopCause
import fr.telrobex.player.core.video.TrackFormat
import fr.telrobex.player.ui.display.DisplayMode
import fr.telrobex.player.util.logger.Log
import java.util.WeakHashMap

/**
 * Provides the broadcast system to communicate with external listener components.
 *
 * @property playerUUID the UUID related to the player. It avoids propagating an event to another player.
 */
class FtvPlayerBroadcaster private constructor(
        context: Context,
        private val playerUUID: String
) {
    /**
     * An empty UUID throws IllegalArgumentException here, so every broadcast is tagged with a
     * non-empty identifier that receivers can compare for equality.
     */
    init {
        require(playerUUID.isNotEmpty()) { "playerUUID cannot be empty." }
    }

    private val broadcastManager: LocalBroadcastManager = LocalBroadcastManager.getInstance(context)


    /**
     * The broadcast goes out before the warning is logged; the log text joins message, details and
     * stack trace with no separators.
     */
    fun sendPlayerOnError(ftvPlayerException: FtvPlayerException, video: FtvVideo?) {
        val intent = Intent("fr.telrobex.player.ACTION_PLAYER_ON_ERROR")
        putVideoExtraData(intent, video)
        sendBroadcast(intent)
        Log.w(LOG_TAG, "FtvPlayerError ${ftvPlayerException.code} - " +
                "${ftvPlayerException.message}${ftvPlayerException.errorDetails}" +
                ftvPlayerException.errorStackTrace
        )
    }

    fun sendPlayerOnDisplayModeChange(displayMode: DisplayMode, displayModeIsInitialized: Boolean = false) {
        val intent = Intent("fr.telrobex.player.ACTION_PLAYER_ON_DISPLAY_MODE_CHANGE")
        // DisplayMode must be a type one of the Intent.putExtra overloads accepts, such as
        // Serializable or Parcelable.
        intent.putExtra("fr.telrobex.player.EXTRA_PLAYER_DISPLAY_MODE", displayMode)
        sendBroadcast(intent)
    }

    fun sendPlayerUiControllIsShown() {
        val intent = Intent("fr.telrobex.player.ACTION_PLAYER_UI_CONTROL_IS_SHOWN")
        sendBroadcast(intent)
    }

    fun sendPlayerUiControllIsHidden() {
        val intent = Intent("fr.telrobex.player.ACTION_PLAYER_UI_CONTROL_IS_HIDDEN")
        sendBroadcast(intent)
    }

    fun sendVideoStarted(ftvVideo: FtvVideo) {
        val intent = Intent("fr.telrobex.player.ACTION_MEDIA_STARTED")
        putVideoExtraData(intent, ftvVideo)
        sendBroadcast(intent)
    }

    fun sendNextVideoSet(ftvVideo: FtvVideo) {
        val intent = Intent("fr.telrobex.player.ACTION_NEXT_VIDEO_SET")
        putVideoExtraData(intent, ftvVideo)
        // The false flag makes sendBroadcast use sendBroadcastSync, so matching receivers run
        // before this call returns.
        sendBroadcast(intent, false)
    }

    fun sendPreviousVideoSet(ftvVideo: FtvVideo) {
        val intent = Intent("fr.telrobex.player.ACTION_PREVIOUS_VIDEO_SET")
        putVideoExtraData(intent, ftvVideo)
        // Delivered synchronously, like the next-video event.
        sendBroadcast(intent, false)
    }

    fun sendZappingVideoSet(ftvVideo: FtvVideo) {
        val intent = Intent("fr.telrobex.player.ACTION_ZAPPING_VIDEO_SET")
        putVideoExtraData(intent, ftvVideo)
        // Also delivered synchronously.
        sendBroadcast(intent, false)
    }

    fun sendVideoPlayingStarted(ftvVideo: FtvVideo,
                                positionSec: Int,
                                audioFormat: TrackFormat?,
                                subtitlesFormat: TrackFormat?
    ) {
        val intent = Intent("fr.telrobex.player.ACTION_MEDIA_PLAYING_STARTED")
        putVideoExtraData(intent, ftvVideo)
        intent.putExtra("fr.telrobex.player.EXTRA_MEDIA_POSITION_SEC", positionSec)
        // Track formats are added only when known, so receivers must handle a missing audio or
        // subtitles extra.
        if (audioFormat != null) {
            intent.putExtra("fr.telrobex.player.EXTRA_AUDIO_TRACK_FORMAT", audioFormat)
        }
        if (subtitlesFormat != null) {
            intent.putExtra(
                "fr.telrobex.player.EXTRA_SUBTITLES_TRACK_FORMAT",
                subtitlesFormat
            )
        }
        sendBroadcast(intent)
    }

    fun sendVideoPlayingCompleted(ftvVideo: FtvVideo) {
        val intent = Intent("fr.telrobex.player.ACTION_MEDIA_PLAYING_COMPLETED")
        putVideoExtraData(intent, ftvVideo)
        sendBroadcast(intent)
    }

    fun sendVideoIsPaused(ftvVideo: FtvVideo,
                          causeByValue: PauseCause,
                          positionSec: Int,
                          interruptibleAds: Boolean
    ) {
        val intent = Intent("fr.telrobex.player.ACTION_MEDIA_IS_PAUSED")
        putVideoExtraData(intent, ftvVideo)
        intent.putExtra("fr.telrobex.player.EXTRA_MEDIA_POSITION_SEC", positionSec)
        // The enum ordinal is sent, so reordering PauseCause constants changes the values
        // receivers see.
        intent.putExtra(
            "fr.telrobex.player.EXTRA_MEDIA_PAUSE_CAUSE_BY",
            causeByValue.ordinal
        )
        // Delivery depends on the caller: true posts the intent asynchronously, false dispatches
        // it to receivers before returning.
        sendBroadcast(intent, interruptibleAds)
    }

    fun sendVideoIsResumed(ftvVideo: FtvVideo, positionSec: Int) {
        val intent = Intent("fr.telrobex.player.ACTION_MEDIA_IS_RESUMED")
        putVideoExtraData(intent, ftvVideo)
        intent.putExtra("fr.telrobex.player.EXTRA_MEDIA_POSITION_SEC", positionSec)
        sendBroadcast(intent)
    }

    fun sendVideoIsStop(
            video: FtvVideo?,
            causeByValue: StopCause,
            positionSec: Int
    ) {
        val intent = Intent("fr.telrobex.player.ACTION_MEDIA_IS_STOP")
        putVideoExtraData(intent, video)
        intent.putExtra("fr.telrobex.player.EXTRA_MEDIA_POSITION_SEC", positionSec)
        // Like the pause cause, the stop cause travels as its ordinal.
        intent.putExtra(
                "fr.telrobex.player.EXTRA_MEDIA_STOP_CAUSE_BY",
                causeByValue.ordinal
        )
        sendBroadcast(intent, false)
    }

    fun sendVideoPositionUpdated(video: FtvVideo?, positionSec: Int) {
        // sendBroadcast skips logging this action, so position updates add no log line each time
        // they are sent.
        val intent = Intent("fr.telrobex.player.ACTION_MEDIA_POSITION_UPDATED")
        putVideoExtraData(intent, video)
        intent.putExtra("fr.telrobex.player.EXTRA_MEDIA_POSITION_SEC", positionSec)
        sendBroadcast(intent)
    }

    fun sendSubtitlesTrackSelected(subtitlesFormat: TrackFormat?) {
        val intent = Intent("fr.telrobex.player.ACTION_SUBTITLES_TRACK_SELECTED")
        if (subtitlesFormat != null) {
            intent.putExtra("fr.telrobex.player.EXTRA_SUBTITLES_TRACK_FORMAT", subtitlesFormat)
        }
        sendBroadcast(intent)
    }

    fun sendSubtitlesTracksDetected(list: ArrayList<TrackFormat>?) {
        val intent = Intent("fr.telrobex.player.ACTION_SUBTITLES_TRACK_DETECTED")
        // A null list is still passed to putParcelableArrayListExtra, unlike the single-format
        // methods, which omit the extra when null.
        intent.putParcelableArrayListExtra("fr.telrobex.player.EXTRA_SUBTITLES_TRACK_CODES_LIST", list)
        sendBroadcast(intent)
    }

    fun sendAudioTrackSelected(audioFormat: TrackFormat?) {
        val intent = Intent("fr.telrobex.player.ACTION_AUDIO_TRACK_SELECTED")
        if (audioFormat != null) {
            intent.putExtra("fr.telrobex.player.EXTRA_AUDIO_TRACK_FORMAT", audioFormat)
        }
        sendBroadcast(intent)
    }

    fun sendAudioTracksDetected(list: ArrayList<TrackFormat>?) {
        val intent = Intent("fr.telrobex.player.ACTION_AUDIO_TRACK_DETECTED")
        intent.putParcelableArrayListExtra("fr.telrobex.player.EXTRA_AUDIO_TRACK_CODES_LIST", list)
        sendBroadcast(intent)
    }

    /**
     * Defaults to asynchronous delivery with no extras.
     */
    fun sendCustomBroadcast(action: String, sync: Boolean = true) {
        sendCustomBroadcast(action, null, sync)
    }

    /**
     * Bundle entries are copied before sendBroadcast adds the player UUID, so a UUID key in the
     * bundle is overwritten with this player's value.
     */
    fun sendCustomBroadcast(action: String, bundle: Bundle?, sync: Boolean) {
        val intent = Intent(action)
        if (bundle != null) {
            intent.putExtras(bundle)
        }
        sendBroadcast(intent, sync)
    }

    /**
     * A null video adds nothing. The duration extra is added only when the video has internal
     * media, so receivers can get a video without a duration.
     */
    private fun putVideoExtraData(intent: Intent, video: FtvVideo?) {
        if (video != null) {
            intent.putExtra("fr.telrobex.player.EXTRA_FTV_VIDEO", video)
            val media: InternalMedia? = video.internalMedia
            if (media != null) {
                intent.putExtra("fr.telrobex.player.EXTRA_MEDIA_DURATION_SEC", media.duration)
            }
        }
    }

    /**
     * The flag only chooses delivery: true queues the intent for LocalBroadcastManager to dispatch
     * later on the main thread, while false blocks and runs matching receivers now.
     */
    private fun sendBroadcast(intent: Intent, interruptibleAds: Boolean = true) {
        if ("fr.telrobex.player.ACTION_MEDIA_POSITION_UPDATED" != intent.action) {
            Log.i(LOG_TAG, "$playerUUID ${intent.action}")
        }
        // Put last, so every outgoing intent, custom and control ones included, carries this
        // player's UUID for FtvPlayerBroadcastReceiver to match.
        intent.putExtra("fr.telrobex.player.EXTRA_PLAYER_UUID", playerUUID)
        if (interruptibleAds) {
            broadcastManager.sendBroadcast(intent)
        } else {
            broadcastManager.sendBroadcastSync(intent)
        }
    }

    fun sendControlEvent(
            key: Int,
            bundle: Bundle?,
            manualActionResult: Boolean
    ) {
        val intent = Intent("fr.telrobex.player.ACTION_CONTROL_EVENT")
        intent.putExtra("fr.telrobex.player.EXTRA_PLAYER_UUID", playerUUID)
        intent.putExtra("fr.telrobex.player.EXTRA_CONTROL_EVENT_KEY", key)
        intent.putExtra(
                "fr.telrobex.player.EXTRA_CONTROL_EVENT_MANUAL_ACTION",
                manualActionResult
        )
        // Bundle extras are added after the key and manual-action flag, so a bundle using those
        // same keys replaces them; sendBroadcast then writes the UUID again.
        if (bundle != null) {
            intent.putExtras(bundle)
        }
        sendBroadcast(intent, false)
    }

    companion object {
        private val LOG_TAG = FtvPlayerBroadcaster::class.java.simpleName

        /**
         * WeakHashMap holds UUID keys weakly, so an entry can disappear once nothing else
         * references its key string. A later getInstance then builds a new broadcaster for that
         * UUID.
         */
        @Volatile
        private var sInstances = WeakHashMap<String, FtvPlayerBroadcaster>()

        /**
         * Returns the cached broadcaster for an equal UUID, or creates and caches one. Locking on
         * the class makes the check and the put a single step across threads. Only the first
         * call's context for a UUID is used to obtain the manager. An empty UUID throws from init.
         */
        fun getInstance(context: Context, playerUUID: String): FtvPlayerBroadcaster {
            return synchronized(FtvPlayerBroadcaster::class.java) {
                var instance: FtvPlayerBroadcaster
                if (!(sInstances.containsKey(playerUUID))) {
                    instance = FtvPlayerBroadcaster(context, playerUUID)
                    sInstances.put(playerUUID, instance)
                } else {
                    instance = sInstances[playerUUID]!!
                }
                instance
            }
        }
    }
}
