/*
 * Keeps a media playback notification in step with an FtvPlayer that the service creates.
 * instantiatePlayer registers the service as the player's ServiceManager, and the player then
 * reports start, pause, play, position and end events. Those callbacks either move the service
 * into the foreground or rebuild the notification. Notification buttons send PendingIntents back
 * to this service, where onStartCommand maps each action string to a player call or to the bound
 * listener. Nothing is posted unless FtvPlayerConfiguration.playerActivityClass is set.
 */
package fr.telrobex.player.service

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Binder
import android.os.Build
import android.os.IBinder

import androidx.annotation.OptIn
import androidx.core.app.NotificationCompat
import androidx.media3.common.util.UnstableApi
import androidx.media3.session.MediaStyleNotificationHelper

import fr.telrobex.player.FtvPlayer
import fr.telrobex.player.FtvPlayerImpl
import fr.telrobex.player.R
import fr.telrobex.player.config.FtvPlayerConfiguration
import fr.telrobex.player.config.PlayOrigin
import fr.telrobex.player.core.video.PauseCause
import fr.telrobex.player.util.DeviceUtil
import fr.telrobex.player.util.logger.Log

import java.lang.ref.WeakReference

/**
 * This service display player related notification
 *
 * You should not try to use it directly
 *
 * @suppress
 */
class FtvPlayerService : Service(), ServiceManager {

    /**
     * Created on the first bind and reused for later binds of the same service instance.
     */
    private var binder: LocalBinder? = null
    /**
     * Assigned only by instantiatePlayer; code outside this class can read it but cannot replace
     * it.
     */
    internal var player: FtvPlayer? = null
        private set
    /**
     * Installed as a side effect of LocalBinder.getService; only the "stop" action is forwarded to
     * it.
     */
    private var onServiceActionListener: OnServiceActionListener? = null
    /**
     * Starts true, so the first onMediaStarted moves the service into the foreground;
     * onNewMediaSet sets it back to true for audio media.
     */
    private var isNewMedia = true
    /**
     * When true, onDestroy releases the player; otherwise it only unhooks this service from the
     * player.
     */
    private var shouldReleasePlayerOnDestroy = true

    @OptIn(UnstableApi::class)
    private fun createNotification(isEndReached: Boolean = false): Notification {
        val activityIntent = PendingIntent.getActivity(this, 0,
            Intent(this, FtvPlayerConfiguration.playerActivityClass), PendingIntent.FLAG_IMMUTABLE)

        // Every service PendingIntent uses request code 0 but a different action, and the action
        // is part of Intent equality, so each button keeps its own intent.
        val stopIntent = PendingIntent.getService(this, 0,
            Intent(this, FtvPlayerService::class.java).setAction("stop"), PendingIntent.FLAG_IMMUTABLE)

        val previousIntent = PendingIntent.getService(this, 0,
            Intent(this, FtvPlayerService::class.java).setAction("previous"), PendingIntent.FLAG_IMMUTABLE)
        val nextIntent = PendingIntent.getService(this, 0,
            Intent(this, FtvPlayerService::class.java).setAction("next"), PendingIntent.FLAG_IMMUTABLE)

        // Read through the media session's player; without a session, title and subtitle stay null
        // and are not set.
        val mediaMetadata = player?.mediaSession?.player?.mediaMetadata
        val title = mediaMetadata?.displayTitle?.toString()
        val subtitle = mediaMetadata?.subtitle?.toString()

        return NotificationCompat.Builder(this, "audio_channel").apply {
            setSmallIcon(R.drawable.ftv_player_ic_notification)
            setContentIntent(activityIntent)
            setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            // Ongoing notifications cannot be swiped away, which leaves the stop button as the way
            // to dismiss it.
            setOngoing(true)

            // Attaching the session lets the system render the notification as media controls.
            player?.mediaSession?.let {
                setStyle(MediaStyleNotificationHelper.MediaStyle(it))
            }

            if (!title.isNullOrEmpty()) {
                setContentTitle(title)
            }
            if (!subtitle.isNullOrEmpty()) {
                setContentText(subtitle)
            }

            // Buttons appear in the order they are added: previous, play/pause, next, stop.
            // Previous and next need both a neighbouring media and autoStart enabled.
            if ((player as FtvPlayerImpl).hasPreviousMedia() && player?.attributes?.autoStart == true) {
                addAction(R.drawable.ftv_player_ic_notification_previous, "previous", previousIntent)
            }
            val labelId = if (isEndReached) {
                R.drawable.ftv_player_ic_notification_play
            } else {
                if ((player as FtvPlayerImpl).isPlaying()) R.drawable.ftv_player_ic_notification_pause
                else R.drawable.ftv_player_ic_notification_play
            }
            val actionLabel = if (isEndReached) {
                "play"
            } else {
                if ((player as FtvPlayerImpl).isPlaying()) "pause"
                else "play"
            }

            val pendingIntent = if (isEndReached) {
                PendingIntent.getService(
                    this@FtvPlayerService,
                    0,
                    Intent(
                        this@FtvPlayerService,
                        FtvPlayerService::class.java
                    ).setAction("set_player_session"),
                    PendingIntent.FLAG_IMMUTABLE
                )
            } else {
                if ((player as FtvPlayerImpl).isPlaying()) {
                    PendingIntent.getService(
                        this@FtvPlayerService,
                        0,
                        Intent(
                            this@FtvPlayerService,
                            FtvPlayerService::class.java
                        ).setAction("pause"),
                        PendingIntent.FLAG_IMMUTABLE
                    )
                } else {
                    PendingIntent.getService(
                        this@FtvPlayerService,
                        0,
                        Intent(
                            this@FtvPlayerService,
                            FtvPlayerService::class.java
                        ).setAction("play"),
                        PendingIntent.FLAG_IMMUTABLE
                    )
                }
            }
            addAction(labelId, actionLabel, pendingIntent)

            if ((player as FtvPlayerImpl).hasNextMedia() && player?.attributes?.autoStart == true) {
                addAction(R.drawable.ftv_player_ic_notification_next, "next", nextIntent)
            }
            addAction(R.drawable.ftv_player_ic_notification_cross, "stop", stopIntent)
        }.build()
    }

    /**
     * Creates the player whose media this service shows in its notification, once per service.
     */
    internal fun instantiatePlayer(context: Context) {
        // A second call keeps the existing player and ignores the new context.
        if (player == null) {
            player = FtvPlayerImpl(context).also { it.serviceManager = this }
        }
    }

    private fun releasePlayer() {
        // The player is released before the global player is detached.
        player?.release()
        FtvPlayer.detachPlayer()
    }

    private fun updateNotification(isEndReached: Boolean = false) {
        // Without an activity class no notification is built, matching the guard in
        // onMediaStarted.
        FtvPlayerConfiguration.playerActivityClass?.let {
            val notification = createNotification(isEndReached)
            val mNotificationManager =
                getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            // Reusing NOTIFICATION_ID replaces the foreground notification in place instead of
            // adding a second one.
            mNotificationManager.notify(NOTIFICATION_ID, notification)
        }
    }

    override fun onBind(intent: Intent): IBinder {
        if (binder == null) {
            binder = LocalBinder()
        }
        // setService runs on every bind, refreshing the binder's weak reference to this instance.
        return binder!!.apply {
            setService(this@FtvPlayerService)
        }
    }

    override fun onDestroy() {
        if (shouldReleasePlayerOnDestroy) {
            releasePlayer()
        } else {
            (player as? FtvPlayerImpl)?.serviceManager = null
        }
        super.onDestroy()
    }

    override fun onMediaEndReached() {
        // With autoStart, the notification stays up with a play button that reapplies the session.
        // Otherwise the service leaves the foreground and removes the notification, using the flag
        // constant from API 24 and the boolean form before that.
        if (player?.attributes?.autoStart == true) {
            updateNotification(true)
        } else {
            if (DeviceUtil.hasSdkVersion(Build.VERSION_CODES.N)) {
                stopForeground(STOP_FOREGROUND_REMOVE)
            } else {
                stopForeground(true)
            }
        }
    }

    override fun onMediaPaused() {
        updateNotification()
    }

    override fun onMediaPlaying() {
        updateNotification()
    }

    override fun onMediaStarted() {
        // Only the first start after a new audio media calls startForeground; later starts rely on
        // the notification updates.
        if (isNewMedia) {
            isNewMedia = false
            FtvPlayerConfiguration.playerActivityClass?.let {
                // From API 34 the foreground service type must be declared; media playback is used
                // here.
                if (DeviceUtil.hasSdkVersion(Build.VERSION_CODES.UPSIDE_DOWN_CAKE)) {
                    startForeground(
                        NOTIFICATION_ID,
                        createNotification(),
                        ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK
                    )
                } else {
                    startForeground(NOTIFICATION_ID, createNotification())
                }
            }
        }
    }

    override fun onNewMediaSet(isVideo: Boolean) {
        // Video media leaves the flag unchanged, so the service does not call startForeground
        // again for video.
        if (!isVideo) {
            isNewMedia = true
        }
    }

    override fun onPositionUpdated() {
        // Each position report rebuilds and reposts the whole notification.
        updateNotification()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // These strings match the actions set in createNotification. A null intent, as delivered
        // when a sticky service is restarted, falls through to the else branch and is only logged.
        when (intent?.action) {
            "play" -> {
                Log.d(LOG_TAG, "onStartCommand ACTION_PLAY")
                player?.play()
            }
            "previous" -> {
                Log.d(LOG_TAG, "onStartCommand ACTION_PREVIOUS")
                (player as? FtvPlayerImpl)?.playPreviousMedia()
            }
            "next" -> {
                Log.d(LOG_TAG, "onStartCommand ACTION_NEXT")
                (player as? FtvPlayerImpl)?.playNextMedia(PlayOrigin.NEXT_BUTTON)
            }
            "pause" -> {
                Log.d(LOG_TAG, "onStartCommand ACTION_PAUSE")
                player?.pause(PauseCause.UserActionPause)
            }
            "stop" -> {
                Log.d(LOG_TAG, "onStartCommand ACTION_STOP")
                // Stopping is left to the bound client; if no listener was installed, the tap does
                // nothing.
                onServiceActionListener?.onActionStop(true)
            }
            "set_player_session" -> {
                Log.d(LOG_TAG, "onStartCommand ACTION_SET_PLAYER_SESSION")
                // Reapplies the player's current session, which is the action the end-of-media
                // button sends.
                player?.playerSession?.let {
                    player?.setPlayerSession(it)
                }
            }
            else -> {
                Log.d(LOG_TAG, "onStartCommand ${intent?.action}")
            }
        }

        // START_STICKY asks the system to recreate the service after it is killed, with a null
        // intent.
        return START_STICKY
    }

    companion object {
        private val LOG_TAG = FtvPlayerService::class.java.simpleName

        /**
         * Shared by startForeground and notify so that both refer to the same notification.
         */
        private const val NOTIFICATION_ID = 123_456

        internal class LocalBinder : Binder() {
            /**
             * A weak reference, so a client holding the binder does not keep a destroyed service
             * reachable.
             */
            private var serviceReference: WeakReference<FtvPlayerService>? = null
            internal fun setService(service: FtvPlayerService) {
                serviceReference = WeakReference(service)
            }

            /**
             * Returns null once the service has been collected; otherwise it also installs the
             * listener before returning the service.
             */
            internal fun getService(listener: OnServiceActionListener): FtvPlayerService? =
                serviceReference?.get()?.apply { onServiceActionListener = listener }
        }
    }
}
