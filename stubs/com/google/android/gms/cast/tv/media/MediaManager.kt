// Stand-in for com.google.android.gms:play-services-cast-tv (not served by Maven Central): the media
// manager of the Cast receiver, keeping the media status that the TV app sets and broadcasts.
package com.google.android.gms.cast.tv.media

import android.content.Intent
import android.support.v4.media.session.MediaSessionCompat
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaLoadRequestData
import com.google.android.gms.cast.MediaTrack
import org.json.JSONObject

class MediaManager internal constructor() {

    val mediaStatusModifier = MediaStatusModifier()

    var mediaCommandCallback: MediaCommandCallback? = null
        private set
    var mediaLoadCommandCallback: MediaLoadCommandCallback? = null
        private set
    var sessionCompatToken: MediaSessionCompat.Token? = null
        private set

    /** How many times the media status was broadcast. */
    var broadcastCount: Int = 0
        private set

    fun setMediaCommandCallback(callback: MediaCommandCallback?) {
        mediaCommandCallback = callback
    }

    fun setMediaLoadCommandCallback(callback: MediaLoadCommandCallback?) {
        mediaLoadCommandCallback = callback
    }

    /**
     * Only keeps the token; in the Cast TV SDK the receiver follows this media session to keep its
     * media status in step with playback.
     */
    fun setSessionCompatToken(token: MediaSessionCompat.Token?) {
        sessionCompatToken = token
    }

    fun setDataFromLoad(request: MediaLoadRequestData) {
        request.mediaInfo?.let { mediaStatusModifier.mediaInfoModifier.setDataFromMediaInfo(it) }
        request.activeTrackIds?.let { mediaStatusModifier.mediaTracksModifier.setActiveTrackIds(it) }
    }

    /**
     * Only counts the call and sends nothing, unlike the Cast TV SDK, where this sends the current
     * media status to the connected senders.
     */
    fun broadcastMediaStatus() {
        broadcastCount++
    }

    /**
     * True when the intent is a Cast load request (action [ACTION_LOAD], its request as the JSON of
     * [EXTRA_LOAD_REQUEST], as a sender's LOAD brings it): the request goes to the load callback.
     */
    fun onNewIntent(intent: Intent): Boolean {
        if (intent.action != ACTION_LOAD) return false
        val request = intent.getStringExtra(EXTRA_LOAD_REQUEST) ?: return false
        mediaLoadCommandCallback?.onLoad(intent.getStringExtra(EXTRA_SENDER_ID), MediaLoadRequestData.fromJson(JSONObject(request)))
        return true
    }

    companion object {
        const val ACTION_LOAD = "com.google.android.gms.cast.tv.action.LOAD"
        const val EXTRA_LOAD_REQUEST = "com.google.android.gms.cast.tv.extra.LOAD_REQUEST"
        const val EXTRA_SENDER_ID = "com.google.android.gms.cast.tv.extra.SENDER_ID"
    }
}

class MediaStatusModifier internal constructor() {
    val mediaInfoModifier = MediaInfoModifier()
    val mediaTracksModifier = MediaTracksModifier()
    private val supportedCommands = mutableMapOf<Long, Boolean>()

    fun setMediaCommandSupported(command: Long, supported: Boolean): MediaStatusModifier {
        supportedCommands[command] = supported
        return this
    }

    fun isMediaCommandSupported(command: Long): Boolean = supportedCommands[command] == true

    fun clear() {
        supportedCommands.clear()
        mediaInfoModifier.clear()
        mediaTracksModifier.clear()
    }
}

class MediaInfoModifier internal constructor() {
    var mediaInfo: MediaInfo? = null
        private set
    var mediaTracks: List<MediaTrack>? = null
        private set

    fun setDataFromMediaInfo(info: MediaInfo) {
        mediaInfo = info
        mediaTracks = info.mediaTracks
    }

    fun setMediaTracks(tracks: List<MediaTrack>?): MediaInfoModifier {
        mediaTracks = tracks
        return this
    }

    fun clear() {
        mediaInfo = null
        mediaTracks = null
    }
}

class MediaTracksModifier internal constructor() {
    var activeTrackIds: LongArray? = null
        private set

    fun setActiveTrackIds(ids: LongArray?): MediaTracksModifier {
        activeTrackIds = ids
        return this
    }

    fun clear() {
        activeTrackIds = null
    }
}
