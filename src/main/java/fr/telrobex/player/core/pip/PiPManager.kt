/*
 * Manages an activity's Picture-in-Picture mode: it checks device support, enters PiP with an
 * aspect ratio and source rect supplied by the Listener, and publishes custom RemoteAction buttons
 * built from the listener's action list. Each button fires a package-scoped broadcast that a
 * receiver, registered only while in PiP, routes back to Listener callbacks before the buttons are
 * rebuilt. The host must forward mode changes to onPictureInPictureModeChanged, which swaps inline
 * players to fullscreen and back, resets the play-time counter and registers or unregisters the
 * receiver. The activity is held weakly, so most paths quietly do nothing once it is gone.
 */
package fr.telrobex.player.core.pip

import android.annotation.SuppressLint
import android.app.Activity
import android.app.PendingIntent
import android.app.PictureInPictureParams
import android.app.RemoteAction
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Rect
import android.graphics.drawable.Icon
import android.os.Build
import android.util.Rational

import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat

import fr.telrobex.player.FtvPlayerFrameLayout
import fr.telrobex.player.R
import fr.telrobex.player.manager.TickCounter
import fr.telrobex.player.ui.display.DisplayMode
import fr.telrobex.player.util.DeviceUtil
import fr.telrobex.player.util.extensions.isInPictureInPictureModeCompat
import fr.telrobex.player.util.logger.Log

import java.lang.ref.WeakReference

/**
 * Gather all logic dedicated to PiP mode.
 *
 * Manage internal play time.
 *
 */
class PiPManager(
    private val listener: Listener,
    private val activity: WeakReference<Activity>,
    private val ratio: Float
) {
    /**
     * Counts play time spent in PiP: reset on every entry into PiP and increased only by
     * onRealTimeTick while PiP is active.
     */
    internal val realTimeCounter = TickCounter()

    /**
     * Null below API 26 (O); every dereference sits behind an SDK check or isPiPModeAvailable,
     * which also requires O.
     */
    private val pipParamsBuilder = if (DeviceUtil.hasSdkVersion(Build.VERSION_CODES.O)) PictureInPictureParams.Builder() else null

    /**
     * Set to true on each entry into PiP; this class never sets it back to false, so whoever reads
     * it must clear it.
     */
    var ignoreNextOnResume = false

    /**
     * Queries the activity on each read rather than caching, and yields false once the activity
     * has been collected.
     */
    val inPictureInPictureMode: Boolean
        get() {
            activity.get()?.let {
                return it.isInPictureInPictureModeCompat()
            }
            return false
        }

    /**
     * Reads the current mode from the activity instead of taking it as a parameter, so it must run
     * after the system has switched modes. Entering PiP refreshes the buttons and enlarges an
     * inline player without hiding system UI; leaving PiP returns an inline player to inline
     * without showing system UI.
     */
    fun onPictureInPictureModeChanged(playerView: FtvPlayerFrameLayout?) {
        val weakActivity = activity.get()!!
        if (inPictureInPictureMode) {
            ignoreNextOnResume = true
            realTimeCounter.reset()
            updatePIPCustomActions(weakActivity.applicationContext)
            // Only an inline player is switched; a player already fullscreen keeps its mode.
            if (playerView?.displayMode == DisplayMode.Inline) {
                playerView.player?.fullscreenManager?.processFullscreen(hideSystemUi = false)
            }
        } else if (playerView?.displayMode == DisplayMode.Inline) {
            playerView.player?.fullscreenManager?.processInline(showSystemUi = false)
        }

        // The same live mode value decides whether the receiver is registered or removed.
        if (DeviceUtil.hasSdkVersion(Build.VERSION_CODES.O)) {
            updateReceiver(inPiPMode = inPictureInPictureMode, weakActivity)
        }
    }

    /**
     * Ticks outside PiP are dropped, e.g. ticks of 1, 1, 1 during PiP add 3 to the counter, while
     * the same ticks afterwards add nothing.
     */
    internal fun onRealTimeTick(tick: Int) {
        if (inPictureInPictureMode) {
            realTimeCounter.increase(tick)
        }
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun createReceiver() {
        if (pipReceiver == null) {
            pipReceiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    Log.d("PiPManager", "intent received : ${intent.action}")
                    when (intent.action) {
                        ACTION_PIP_BACKWARD_EVENT -> listener.onBackward()
                        ACTION_PIP_PLAY_EVENT -> listener.onPlayPause()
                        ACTION_PIP_PAUSE_EVENT -> listener.onPlayPause()
                        ACTION_PIP_FORWARD_EVENT -> listener.onForward()
                        ACTION_PIP_AUDIO_EVENT -> listener.onToggleAudio()
                        ACTION_PIP_MUTE_EVENT -> listener.onToggleAudio()
                        ACTION_PIP_STOP_EVENT -> listener.onPlayPause()
                    }
                    // Buttons are rebuilt after every handled action so the icons the listener
                    // returns can reflect the new player state.
                    updatePIPCustomActions(context)
                }
            }
        }
    }

    @SuppressLint("UnspecifiedRegisterReceiverFlag")
    @RequiresApi(Build.VERSION_CODES.O)
    private fun updateReceiver(inPiPMode: Boolean, weakActivity: Activity) {
        if (inPiPMode) {
            createReceiver()
            val filter = IntentFilter()
            filter.addAction(ACTION_PIP_AUDIO_EVENT)
            filter.addAction(ACTION_PIP_MUTE_EVENT)
            filter.addAction(ACTION_PIP_PLAY_EVENT)
            filter.addAction(ACTION_PIP_PAUSE_EVENT)
            filter.addAction(ACTION_PIP_STOP_EVENT)
            filter.addAction(ACTION_PIP_BACKWARD_EVENT)
            filter.addAction(ACTION_PIP_FORWARD_EVENT)
            ContextCompat.registerReceiver(
                weakActivity,
                pipReceiver,
                filter,
                ContextCompat.RECEIVER_NOT_EXPORTED
            )
        } else {
            // The null check turns an exit with no prior registration, or a second exit, into a
            // no-op instead of an unregister failure.
            pipReceiver?.let {
                weakActivity.unregisterReceiver(it)
                pipReceiver = null
            }
        }
    }

    /**
     * True when the decor view is not shown; false if the activity, window or view is unavailable.
     */
    fun isClosingAppAfterPiP(): Boolean {
        return activity.get()?.window?.decorView?.isShown?.not() ?: false
    }

    /**
     * Enter Picture in Picture if the device supports it.
     *
     * Update the content aspect ratio.
     */
    @SuppressLint("NewApi")
    fun activatePIPMode(): Boolean {
        // Does nothing if the activity is gone or PiP is unsupported; the current mode is still
        // returned.
        activity.get()?.let { weakActivity ->
            if (isPiPModeAvailable(weakActivity.packageManager)) {
                // The float ratio becomes thousandths, truncated by toInt: 1.7777 gives 1777/1000.
                pipParamsBuilder!!.setAspectRatio(Rational((ratio * 1000).toInt(), 1000))
                pipParamsBuilder.setSourceRectHint(listener.getPlayerRect())
                updatePIPCustomActions(weakActivity.applicationContext)
                // The return value is read right after this request, from the activity's live
                // mode.
                weakActivity.enterPictureInPictureMode(pipParamsBuilder.build())
            }
        }
        return inPictureInPictureMode
    }

    /**
     * Returns null below O and Unit otherwise, letting callers tell whether the SDK gate passed;
     * outside PiP it changes nothing.
     */
    internal fun updatePIPCustomActions(context: Context): Unit? {
        if (!DeviceUtil.hasSdkVersion(Build.VERSION_CODES.O)) return null

        if (inPictureInPictureMode) {
            val weakActivity = activity.get()
            // A player in error gets an empty action list, which clears every custom button.
            val actions = if (listener.isPlayerInError()) {
                emptyList<RemoteAction>()
            } else {
                // Each intent targets this app's package and is wrapped in an immutable broadcast
                // PendingIntent, so the system can fire it but not alter it.
                val backwardIntent =
                    Intent(ACTION_PIP_BACKWARD_EVENT).apply { setPackage(context.packageName) }
                val backwardPendingIntent =
                    PendingIntent.getBroadcast(
                        weakActivity,
                        REQUEST_CODE_BACKWARD,
                        backwardIntent,
                        PendingIntent.FLAG_IMMUTABLE
                    )

                val playIntent =
                    Intent(ACTION_PIP_PLAY_EVENT).apply { setPackage(context.packageName) }
                val playPendingIntent =
                    PendingIntent.getBroadcast(
                        weakActivity,
                        REQUEST_CODE_PLAY,
                        playIntent,
                        PendingIntent.FLAG_IMMUTABLE
                    )

                val pauseIntent =
                    Intent(ACTION_PIP_PAUSE_EVENT).apply { setPackage(context.packageName) }
                val pausePendingIntent =
                    PendingIntent.getBroadcast(
                        weakActivity,
                        REQUEST_CODE_PAUSE,
                        pauseIntent,
                        PendingIntent.FLAG_IMMUTABLE
                    )

                val stopIntent =
                    Intent(ACTION_PIP_STOP_EVENT).apply { setPackage(context.packageName) }
                val stopPendingIntent =
                    PendingIntent.getBroadcast(
                        weakActivity,
                        REQUEST_CODE_STOP,
                        stopIntent,
                        PendingIntent.FLAG_IMMUTABLE
                    )


                val audioIntent =
                    Intent(ACTION_PIP_AUDIO_EVENT).apply { setPackage(context.packageName) }
                val audioPendingIntent =
                    PendingIntent.getBroadcast(
                        weakActivity,
                        REQUEST_CODE_AUDIO,
                        audioIntent,
                        PendingIntent.FLAG_IMMUTABLE
                    )

                val muteIntent =
                    Intent(ACTION_PIP_MUTE_EVENT).apply { setPackage(context.packageName) }
                val mutePendingIntent =
                    PendingIntent.getBroadcast(
                        weakActivity,
                        REQUEST_CODE_MUTE,
                        muteIntent,
                        PendingIntent.FLAG_IMMUTABLE
                    )

                val forwardIntent =
                    Intent(ACTION_PIP_FORWARD_EVENT).apply { setPackage(context.packageName) }
                val forwardPendingIntent =
                    PendingIntent.getBroadcast(
                        weakActivity,
                        REQUEST_CODE_BACKWARD,
                        forwardIntent,
                        PendingIntent.FLAG_IMMUTABLE
                    )

                // Each label serves as both title and content description of its RemoteAction.
                val textPlay = weakActivity!!.getString(R.string.ftv_player_desc_pip_play)
                val textMute = weakActivity.getString(R.string.ftv_player_desc_pip_mute)
                val textBackward = weakActivity.getString(R.string.ftv_player_desc_pip_backward)
                val textForward = weakActivity.getString(R.string.ftv_player_desc_pip_forward)

                // The listener decides which buttons appear and in what order; map keeps that
                // order, e.g. [(PAUSE, icon), (FORWARD, icon)] yields a pause action then a
                // forward action, each with the listener's icon.
                val pipActionExtras = listener.buildPiPActionList()

                pipActionExtras.map {
                    when (it.first) {
                        PiPActionType.PLAY ->
                            RemoteAction(it.second, textPlay, textPlay, playPendingIntent)
                        PiPActionType.PAUSE ->
                            RemoteAction(it.second, textPlay, textPlay, pausePendingIntent)
                        PiPActionType.STOP ->
                            RemoteAction(it.second, textPlay, textPlay, stopPendingIntent)
                        PiPActionType.MUTE ->
                            RemoteAction(it.second, textMute, textMute, mutePendingIntent)
                        PiPActionType.AUDIO ->
                            RemoteAction(it.second, textMute, textMute, audioPendingIntent)
                        PiPActionType.BACKWARD ->
                            RemoteAction(it.second, textBackward, textBackward, backwardPendingIntent)
                        PiPActionType.FORWARD ->
                            RemoteAction(it.second, textForward, textForward, forwardPendingIntent)
                    }
                }
            }
            // Errors while applying the new params are logged rather than thrown, so a failed
            // refresh leaves PiP running with its previous buttons.
            pipParamsBuilder!!.setActions(actions)
            try {
                weakActivity?.setPictureInPictureParams(pipParamsBuilder.build())
            } catch (e: Exception) {
                Log.e("PiPManager", e.message)
            }
        }
        return Unit
    }

    private var pipReceiver: BroadcastReceiver? = null

    companion object {
        /**
         * Returns null below O or when the device lacks the PiP feature, so callers only get a
         * manager where PiP can work.
         */
        fun buildInstance(
            activity: Activity,
            ratio: Float,
            listener: Listener
        ): PiPManager? {
            if (isPiPModeAvailable(activity.packageManager)) {
                return PiPManager(listener, WeakReference(activity), ratio)
            }
            return null
        }

        /**
         * These strings are used both for the outgoing intents and for the receiver's filter; both
         * sides must use the same value.
         */
        private const val ACTION_PIP_PLAY_EVENT = "fr.telrobex.player.ACTION_PIP_PLAY_EVENT"
        private const val ACTION_PIP_PAUSE_EVENT = "fr.telrobex.player.ACTION_PIP_PAUSE_EVENT"
        private const val ACTION_PIP_STOP_EVENT = "fr.telrobex.player.ACTION_PIP_STOP_EVENT"
        private const val ACTION_PIP_BACKWARD_EVENT = "fr.telrobex.player.ACTION_PIP_BACKWARD_EVENT"
        private const val ACTION_PIP_FORWARD_EVENT = "fr.telrobex.player.ACTION_PIP_FORWARD_EVENT"
        private const val ACTION_PIP_AUDIO_EVENT = "fr.telrobex.player.ACTION_PIP_AUDIO_EVENT"
        private const val ACTION_PIP_MUTE_EVENT = "fr.telrobex.player.ACTION_PIP_MUTE_EVENT"

        /**
         * Request codes passed to PendingIntent.getBroadcast, one constant per action type.
         */
        private const val REQUEST_CODE_PLAY = 997
        private const val REQUEST_CODE_PAUSE = 996
        private const val REQUEST_CODE_STOP = 995
        private const val REQUEST_CODE_BACKWARD = 994
        private const val REQUEST_CODE_AUDIO = 999
        private const val REQUEST_CODE_MUTE = 998

        /**
         * A null package manager counts as no PiP support.
         */
        private fun isPiPModeAvailable(packageManager: PackageManager?): Boolean {
            return DeviceUtil.hasSdkVersion(Build.VERSION_CODES.O) && packageManager
                ?.hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE) ?: false
        }
    }

    /**
     * Implemented by the player host: the first four callbacks are invoked from the broadcast
     * receiver, the rest are queried when entering PiP or rebuilding buttons.
     */
    interface Listener {
        fun onBackward()
        fun onForward()
        fun onToggleAudio()
        fun onPlayPause()
        fun buildPiPActionList(): List<Pair<PiPActionType, Icon>>
        fun isPlayerInError(): Boolean
        fun getPlayerRect(): Rect
    }
}
