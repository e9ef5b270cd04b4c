/*
 * Declares what a player screen needs from a Cast Connect receiver session: binding a player's
 * media session and namespace messages, publishing the current video and its audio and subtitle
 * tracks to senders, passing intents through, and clearing the session afterwards.
 */
package fr.telrobex.androidtv.player.cast

import android.content.Context
import android.content.Intent
import fr.telrobex.player.FtvPlayer
import fr.telrobex.player.core.video.TrackFormat
import fr.telrobex.androidtv.androidtvchannel.data.database.entity.AndroidTvItem

interface CastConnectHelper {
    fun clearMediaStatusModifier()
    fun clearSession()
    fun initCastSession(player: FtvPlayer?, onActiveTracksMessage: (String) -> Unit)
    fun initLifecycleObserver()
    fun loadVideoInSession(item: AndroidTvItem)
    fun onNewIntent(intent: Intent): Boolean
    fun removeMessageListener()
    fun sendMessage(message: String)
    fun setupMediaCallback(context: Context)

    fun updateAvailableTracks(
        audioTracks: List<TrackFormat>,
        subtitleTracks: List<TrackFormat>,
        player: FtvPlayer?
    )

    fun updateSelectedTrack(
        selectedAudioTrackId: Long?,
        selectedSubtitleTrackId: Long?
    )
}
