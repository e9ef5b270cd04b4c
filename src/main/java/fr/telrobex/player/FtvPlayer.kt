/*
 * Declares the contract of a player: session, view, listeners, playback, controller items,
 * picture-in-picture, track choice and release. Its companion holds process-wide defaults that
 * other code in the module can read but only init can write. Besides storing those defaults, init
 * refreshes the offline database when a module provider supplies one. It also registers a
 * low-importance notification channel on Android O and later. The companion also keeps a volatile
 * player reference that detachPlayer clears.
 */
package fr.telrobex.player

import android.app.Activity
import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.media3.session.MediaSession
import fr.telrobex.player.config.FtvPlayerAttrs
import fr.telrobex.player.core.control.ActionOrigin
import fr.telrobex.player.core.control.FtvTunnelListener
import fr.telrobex.player.core.control.LiveMetadataListener
import fr.telrobex.player.core.init.FtvPlayerSession
import fr.telrobex.player.core.video.PauseCause
import fr.telrobex.player.core.video.TrackFormat
import fr.telrobex.player.injection.FtvModuleProvider
import fr.telrobex.player.injection.FtvPlayerProvider
import fr.telrobex.player.injection.FtvPlayerProviderImpl
import fr.telrobex.player.manager.AbstractFullscreenManager
import fr.telrobex.player.manager.UserPreferencesRepository
import fr.telrobex.player.tracking.local.CrashLoggerTracker
import fr.telrobex.player.ui.FtvPlayerControllerItem
import fr.telrobex.player.util.DeviceUtil
import fr.telrobex.player.util.UserPrefsUtils

interface FtvPlayer {

    val attributes: FtvPlayerAttrs

    val mediaSession: MediaSession?

    var fullscreenManager: AbstractFullscreenManager?

    val playerSession: FtvPlayerSession?

    fun setPlayerSession(playerSession: FtvPlayerSession)

    fun setPlayerView(playerView: FtvPlayerFrameLayout?)

    fun setListener(listener: FtvPlayerListener)

    fun setLiveMetadataListener(listener: LiveMetadataListener?)

    fun setTunnelListener(listener: FtvTunnelListener)

    fun removeTunnelListener()

    fun play()

    fun pause(cause: PauseCause)

    fun playingAds(): Boolean

    fun addControllerItem(item: FtvPlayerControllerItem)

    fun removeControllerItem(item: FtvPlayerControllerItem)

    fun enableBackArrow(onBackArrowClicked: (() -> Unit)?)

    fun setOnCrashLoggerListener(onCrashLoggerListener: CrashLoggerTracker.Listener?)

    fun onResume()

    fun onPause()

    fun onStop()

    fun enablePip(activity: Activity, ratio: Float)

    fun onPictureInPictureModeChanged(inPipMode: Boolean)

    fun release()

    fun selectAudio(track: TrackFormat?, actionOrigin: ActionOrigin)

    fun selectSubtitlesTrack(track: TrackFormat?, actionOrigin: ActionOrigin)

    companion object {

        internal var defaultModuleProvider: FtvModuleProvider? = null
            private set

        // Starts as UserPrefsUtils, so the repository is never null even before init runs.
        internal var defaultUserPreferencesRepository: UserPreferencesRepository = UserPrefsUtils
            private set

        private var defaultFtvPlayerProvider: FtvPlayerProvider? = null

        // Volatile so that a write from one thread, such as the null set by detachPlayer, is seen
        // by other threads without extra locking.
        @Volatile
        private var ftvPlayer: FtvPlayer? = null

        val LOG_TAG = FtvPlayer::class.java.simpleName

        // Each call overwrites all three defaults, so arguments left out reset them to no module
        // provider, UserPrefsUtils and a fresh FtvPlayerProviderImpl. This applies even when an
        // earlier call set them differently.
        fun init(
            application: Application,
            defaultModuleProvider: FtvModuleProvider? = null,
            defaultUserPreferencesRepository: UserPreferencesRepository = UserPrefsUtils,
            defaultFtvPlayerProvider: FtvPlayerProvider = FtvPlayerProviderImpl()
        ) {
            this.defaultModuleProvider = defaultModuleProvider
            this.defaultUserPreferencesRepository = defaultUserPreferencesRepository
            this.defaultFtvPlayerProvider = defaultFtvPlayerProvider
            // Each safe call stops the chain on null, so with no module provider, no offline
            // module or no offline provider the database update is skipped without error.
            defaultModuleProvider?.offlineModule?.getOfflineProvider(application)?.updateDatabase()
            createNotificationChannel(application)
        }

        private fun createNotificationChannel(context: Context) {
            // NotificationChannel exists only from API 26, so on older devices no channel is
            // created and notifications need none.
            if (DeviceUtil.hasSdkVersion(Build.VERSION_CODES.O)) {
                val channelId = "audio_channel"
                val channelName = "AudioChannel"
                val importance = NotificationManager.IMPORTANCE_LOW

                // Registering an id that already exists does not add a second channel, so calling
                // init more than once leaves a single audio_channel.
                val channel = NotificationChannel(channelId, channelName, importance)
                val notificationManager = context.getSystemService(NotificationManager::class.java)
                notificationManager.createNotificationChannel(channel)
            }
        }

        // Only drops the reference; the held player is not released here, so release must be
        // called separately if its resources are to be freed.
        fun detachPlayer() {
            ftvPlayer = null
        }
    }

}
