/*
 * Runs the receiver side of a Cast Connect session through one CastReceiverContext and the media
 * manager taken from it. initCastSession binds the player's media session and listens on the app
 * namespace, loadVideoInSession publishes video metadata, and updateAvailableTracks then
 * updateSelectedTrack publish the tracks and which are active. Track choices made on a sender come
 * back through a media command callback and are applied to the player. clearSession empties the
 * media state, while the process lifecycle observer starts and stops the receiver context itself.
 */
package fr.telrobex.androidtv.player.cast

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.support.v4.media.session.MediaSessionCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.ProcessLifecycleOwner
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaTrack
import com.google.android.gms.cast.tv.CastReceiverContext
import com.google.android.gms.cast.tv.media.MediaCommandCallback
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import fr.telrobex.androidtv.androidtvchannel.data.database.entity.AndroidTvItem
import fr.telrobex.androidtv.common.core.toArrayList
import fr.telrobex.androidtv.deeplink.presentation.TvMediaLoadCommandCallback
import fr.telrobex.androidtv.main.BrandIndicator
import fr.telrobex.common.data.chromecast.CastMessagingConstant
import fr.telrobex.common.data.chromecast.VideoCastingInformation
import fr.telrobex.player.FtvPlayer
import fr.telrobex.player.core.control.ActionOrigin
import fr.telrobex.player.core.video.TrackFormat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CastConnectHelperImpl(
    val receiverContext: CastReceiverContext,
    val brandIndicator: BrandIndicator
) : CastConnectHelper {

    /**
     * Read once at construction; modifier changes made through it reach senders only when
     * broadcastMediaStatus is called.
     */
    private val mediaManager = receiverContext.mediaManager

    /**
     * Passes the whole message, prefix included, to the caller only when it starts with the
     * active-tracks prefix; any other text is dropped.
     */
    private fun handleActiveTracksMessage(
        onActiveTracksMessage: (String) -> Unit,
        namespace: String,
        senderId: String?,
        message: String
    ) {
        if (message.startsWith(CastMessagingConstant.ACTIVE_TRACKS_ID_PREFIX.message)) {
            onActiveTracksMessage(message)
        }
    }

    /**
     * Marks two media commands as supported and installs a callback that maps a sender's track
     * choice back to a player track by language code.
     */
    private fun attachTrackSelectionCallback(
        subtitleTracks: List<TrackFormat>,
        player: FtvPlayer?,
        audioTracks: List<TrackFormat>
    ) {
        mediaManager.mediaStatusModifier.setMediaCommandSupported(4096L, true)
            .setMediaCommandSupported(8L, true)

        mediaManager.setMediaCommandCallback(object : MediaCommandCallback() {
            override fun onSelectTracksByType(senderId: String?, type: Int, tracks: MutableList<MediaTrack>): Task<Void> {
              return  Tasks.call {
                  // For each type the first requested track of that type is used, and the first
                  // player track whose lang equals its language is selected with
                  // ActionOrigin.CAST; no match or a null player leaves playback as it is, so
                  // picking "fr" subtitles selects the first French entry even if two exist.
                  when (type) {
                      MediaTrack.TYPE_TEXT -> {
                          val selectedTrack = tracks.find { it.type == type }
                          selectedTrack?.let { track ->
                              val subtitleTrack = subtitleTracks.find { it.lang == track.language }
                              subtitleTrack?.let {
                                  player?.selectSubtitlesTrack(it, ActionOrigin.CAST)
                              }
                          }
                      }

                      MediaTrack.TYPE_AUDIO -> {
                          val selectedTrack = tracks.find { it.type == type }
                          selectedTrack?.let { track ->
                              val audioTrack = audioTracks.find { it.lang == track.language }
                              audioTrack?.let {
                                  player?.selectAudio(it, ActionOrigin.CAST)
                              }
                          }
                      }
                  }
                  null
              }
            }


        })

    }

    override fun clearMediaStatusModifier() {
        receiverContext.mediaManager.mediaStatusModifier.clear()
    }


    /**
     * Removing the command callback first stops sender track requests from reaching the player;
     * the cleared media info is then broadcast before the session token is detached.
     */
    override fun clearSession() {
        mediaManager.setMediaCommandCallback(null)
        mediaManager.mediaStatusModifier.mediaInfoModifier?.clear()
        mediaManager.broadcastMediaStatus()
        mediaManager.setSessionCompatToken(null)
    }

    @SuppressLint("UnsafeOptInUsageError")
    override fun initCastSession(
        player: FtvPlayer?,
        onActiveTracksMessage: (String) -> Unit
    ) {
        val session = player?.mediaSession
        val token = session?.platformToken
        // With a null player both session and token are null, and that null is what fromToken
        // receives.
        mediaManager.setSessionCompatToken(MediaSessionCompat.Token.fromToken(token))
        sendMessage(CastMessagingConstant.END_ADS_SESSION.message)

        receiverContext.setMessageReceivedListener(CastMessagingConstant.NAMESPACE.message) { namespace, senderId, message ->
            handleActiveTracksMessage(onActiveTracksMessage, namespace, senderId, message)
        }
    }

    /**
     * Calling this again adds another observer that starts and stops the context again; only
     * onStart and onStop do anything beyond super.
     */
    override fun initLifecycleObserver() {
        ProcessLifecycleOwner.get().lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: androidx.lifecycle.LifecycleOwner) {
                super.onCreate(owner)
            }

            override fun onDestroy(owner: androidx.lifecycle.LifecycleOwner) {
                super.onDestroy(owner)
            }

            override fun onPause(owner: androidx.lifecycle.LifecycleOwner) {
                super.onPause(owner)
            }

            override fun onResume(owner: androidx.lifecycle.LifecycleOwner) {
                super.onResume(owner)
            }

            override fun onStart(owner: androidx.lifecycle.LifecycleOwner) {
                // ProcessLifecycleOwner reports onStart when the app's first activity starts; the
                // context is started on an IO coroutine in a new scope tied to no lifecycle.
                CoroutineScope(Dispatchers.IO).launch {
                    receiverContext.start()
                }
            }

            override fun onStop(owner: androidx.lifecycle.LifecycleOwner) {
                // Within this one coroutine the end message is sent while the context is still
                // running, and only then is the listener removed and the context stopped.
                CoroutineScope(Dispatchers.IO).launch {
                    sendMessage(CastMessagingConstant.USER_END_CAST_CONTEXT.message)
                    receiverContext.removeMessageReceivedListener(CastMessagingConstant.NAMESPACE.message)
                    receiverContext.stop()
                }
            }
        })
    }

    override fun loadVideoInSession(item: AndroidTvItem) {
        // A null imageUrl becomes an empty string, and durationMillis is divided as an integer, so
        // 90500 ms gives 90 s and a null duration gives 0.
        val videoCastingInformation = VideoCastingInformation(
            id = item.id.toInt(),
            channelId = item.channelId.toInt(),
            title = item.title,
            subtitle = item.subTitle,
            programPath = item.programPath,
            imageUrl = item.imageUrl ?: "",
            posterArtUrl16x9 = item.programPosterArtUrl16x9,
            episodeTitle = item.episodeTitle,
            programTitle = item.programTitle,
            season = item.season,
            episode = item.episode,
            siId = item.siId,
            logoUrl = item.logoUrl,
            isLive = item.isLive,
            channelUrl = item.channel,
            programId = item.programId,
            durationInSec = (item.durationMillis?.div(1000) ?: 0),
            beginDate = item.broadcastBeginDate,
            endDate = item.broadcastEndDate,
            programLink = null,
            programType = null)

        // The metadata is skipped when the status has no media info modifier, but the broadcast
        // still goes out.
        val mediaInfo: MediaInfo? = MediaInfoBuilder.buildMediaInfo(videoCastingInformation)

        mediaInfo?.let {
            mediaManager.mediaStatusModifier.mediaInfoModifier?.setDataFromMediaInfo(it)
            mediaManager.broadcastMediaStatus()
        }
    }

    override fun onNewIntent(intent: Intent): Boolean {
        return mediaManager.onNewIntent(intent)
    }

    override fun removeMessageListener() {
        receiverContext.removeMessageReceivedListener(CastMessagingConstant.NAMESPACE.message)
    }

    override fun sendMessage(message: String) {
        receiverContext.sendMessage(CastMessagingConstant.NAMESPACE.message, null, message)
    }

    override fun setupMediaCallback(context: Context) {
        mediaManager.setMediaLoadCommandCallback(
            TvMediaLoadCommandCallback(
                context,
                receiverContext,
                brandIndicator
            )
        )
    }

    override fun updateAvailableTracks(
        audioTracks: List<TrackFormat>,
        subtitleTracks: List<TrackFormat>,
        player: FtvPlayer?
    ) {
        // Audio ids are list positions and subtitle ids are positions plus 100, so two audio and
        // three subtitle tracks get ids 0, 1, 100, 101 and 102.
        val castAudioTracks = audioTracks.mapIndexed { index, track ->
            MediaTrack.Builder(index.toLong(), MediaTrack.TYPE_AUDIO)
                .setLanguage(track.lang)
                .setName(track.name)
                .build()
        }.toArrayList()

        val castSubtitleTracks = subtitleTracks.mapIndexed { index, track ->
            MediaTrack.Builder((index + 100).toLong(), MediaTrack.TYPE_TEXT)
                .setSubtype(MediaTrack.SUBTYPE_SUBTITLES)
                .setLanguage(track.lang)
                .setName(track.name)
                .build()
        }.toArrayList()

        val mediaTracks = castAudioTracks + castSubtitleTracks

        // Nothing is broadcast here, so the new track list reaches senders with the next
        // broadcast, such as the one in updateSelectedTrack.
        mediaManager.mediaStatusModifier.mediaInfoModifier?.setMediaTracks(mediaTracks)

        // The selection callback is installed only when there is a choice to make: more than one
        // audio track or more than one subtitle track.
        if (castAudioTracks.size > 1 || castSubtitleTracks.size > 1) {
            attachTrackSelectionCallback(subtitleTracks, player, audioTracks)
        }
    }

    override fun updateSelectedTrack(selectedAudioTrackId: Long?, selectedSubtitleTrackId: Long?) {
        // Null ids are dropped, so an audio id of 1 with no subtitle gives [1], and two nulls send
        // an empty array.
        val activeTrackIds = listOfNotNull(selectedAudioTrackId, selectedSubtitleTrackId).toLongArray()
        mediaManager.mediaStatusModifier.mediaTracksModifier.setActiveTrackIds(activeTrackIds)
        mediaManager.broadcastMediaStatus()
    }


}
