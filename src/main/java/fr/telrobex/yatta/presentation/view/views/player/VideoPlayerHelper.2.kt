package fr.telrobex.yatta.presentation.view.views.player

import android.app.Activity
import androidx.annotation.DrawableRes
import com.google.firebase.crashlytics.FirebaseCrashlytics
import fr.telrobex.player.FtvPlayerListener
import fr.telrobex.player.ads.AdsConfig
import fr.telrobex.player.config.FtvPlayerAttrs
import fr.telrobex.player.core.control.FtvTunnelListener
import fr.telrobex.player.core.control.LiveMetadataListener
import fr.telrobex.player.core.init.FtvMedia
import fr.telrobex.player.core.init.FtvPlayerSession
import fr.telrobex.player.core.init.FtvVideoLogo
import fr.telrobex.player.tracking.local.CrashLoggerTracker
import fr.telrobex.player.ui.FtvPlayerControllerItem
import fr.telrobex.player.ui.display.FullScreenCause
import fr.telrobex.player.xp.XpFtvPlayerView

/**
 * Uses the view's ratio; does nothing while player is null.
 */
fun XpFtvPlayerView.enablePip(activity: Activity) {
    player?.enablePip(activity, ratio)
}

/**
 * True only when the session's current media and the given video are both live and share the same
 * value; a missing player, session or media yields false.
 */
fun XpFtvPlayerView.isAlreadyPlayingLive(video: FtvMedia.FtvVideo): Boolean {
    return player?.playerSession?.media?.let {
        it.isLive() && video.value == it.value && video.isLive()
    } ?: false
}

fun XpFtvPlayerView.release() {
    player?.release()
}

/**
 * Forwards the player's crash-log keys to Crashlytics, starts playback automatically, but does not
 * resume playing after onResume.
 */
fun XpFtvPlayerView.init() {
    player?.setOnCrashLoggerListener(object : CrashLoggerTracker.Listener {
        override fun onCustomKeyUpdate(key: String, value: String) {
            FirebaseCrashlytics.getInstance().setCustomKey(key, value)
        }
    })
    player?.attributes?.setAutoPlayOnResume(false)
    player?.attributes?.setAutoStart(true)
}

fun XpFtvPlayerView.getPlayerAttributes(): FtvPlayerAttrs? = player?.attributes

fun XpFtvPlayerView.setPlayerSession(ftvPlayerSession: FtvPlayerSession) {
    player?.setPlayerSession(ftvPlayerSession)
}

fun XpFtvPlayerView.setPlayerListener(ftvPlayerListener: FtvPlayerListener) {
    player?.setListener(ftvPlayerListener)
}

fun XpFtvPlayerView.setTunnelListener(ftvTunnelListener: FtvTunnelListener) {
    player?.setTunnelListener(ftvTunnelListener)
}

fun XpFtvPlayerView.removeTunnelListener() {
    player?.removeTunnelListener()
}

fun XpFtvPlayerView.onStop() {
    player?.onStop()
}

fun XpFtvPlayerView.onResume() {
    player?.onResume()
}

fun XpFtvPlayerView.onPause() {
    player?.onPause()
}

fun XpFtvPlayerView.onPictureInPictureModeChanged(inPipMode: Boolean) {
    player?.onPictureInPictureModeChanged(inPipMode)
}

/**
 * Writes onto the media of the current session, so it has no effect before setPlayerSession has
 * attached one.
 */
fun XpFtvPlayerView.setStartPositionSec(startPositionInSec: Int) {
    player?.playerSession?.media?.startPositionSec = startPositionInSec
}

fun XpFtvPlayerView.addControllerItem(item: FtvPlayerControllerItem) {
    player?.addControllerItem(item)
}

fun XpFtvPlayerView.setMetadata(
    additionalTitle: String?,
    title: String?,
    @DrawableRes iconRes: Int?
) {
    player?.setLiveMetadataListener(object : LiveMetadataListener {
        // A null iconRes means no logo is shown.
        override fun getIcon(): FtvVideoLogo? = iconRes?.let { FtvVideoLogo(it) }
        override fun getTitle(): String? = title
        override fun getAdditionalTitle(): String? = additionalTitle
    })
}

fun XpFtvPlayerView.enterFullScreenMode() = setFullScreen(true, FullScreenCause.FULLSCREEN_ONLY)

fun XpFtvPlayerView.exitFullScreenMode() = setFullScreen(false, FullScreenCause.BACK)

/**
 * Replaces the whole AdsConfig, so any other settings on the previous config fall back to the
 * constructor's defaults.
 */
fun FtvMedia.FtvVideo.setAdsEnv(env: AdsConfig.ENV) {
    this.adsConfig = AdsConfig(env = env)
}
