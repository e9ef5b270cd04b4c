/*
 * Extension functions on the player view that pass lifecycle, playback, session and listener calls
 * to its optional inner player, and do nothing when that player is null. A few add logic of their
 * own: crash-logging setup also changes autoplay attributes, live metadata is served by an
 * anonymous listener, live playback is matched against a given video, and a video can get an ads
 * config.
 */
package unnamed

import android.app.Activity

import androidx.annotation.DrawableRes

import fr.telrobex.player.ads.AdsConfig
import fr.telrobex.player.config.FtvPlayerAttrs
import fr.telrobex.player.core.control.FtvTunnelListener
import fr.telrobex.player.core.control.LiveMetadataListener
import fr.telrobex.player.core.init.FtvMedia
import fr.telrobex.player.core.init.FtvPlayerSession
import fr.telrobex.player.core.init.FtvVideoLogo
import fr.telrobex.player.core.video.PauseCause
import fr.telrobex.player.tracking.local.CrashLoggerTracker
import fr.telrobex.player.ui.FtvPlayerControllerItem
import fr.telrobex.player.ui.display.FullScreenCause
import fr.telrobex.player.xp.XpFtvPlayerView

fun XpFtvPlayerView.addControllerItem(item : FtvPlayerControllerItem) {
    this.player?.addControllerItem(item)
}

fun XpFtvPlayerView.enablePip(activity : Activity) {
    this.player?.enablePip(activity, ratio)
}

fun XpFtvPlayerView.exitFullScreen() {
    // Leaving full screen always uses the BACK cause.
    this.setFullScreen(false, FullScreenCause.BACK)
}

fun XpFtvPlayerView.getAttributes() : FtvPlayerAttrs? {
    return player?.attributes
}

fun XpFtvPlayerView.setupCrashLogging() {
    // Each custom key the player reports is copied to the crash reporter returned for
    // FirebaseEntry, when there is one.
    player?.setOnCrashLoggerListener(object : CrashLoggerTracker.Listener {
        override fun onCustomKeyUpdate(key: String, value: String) {
            crashlyticsOf(FirebaseEntry)?.setCustomKey(key, value)
        }
    })
    // Setup also turns off auto-play on resume and turns on auto-start. Both are skipped when the
    // player or its attributes are null.
    player?.attributes?.autoPlayOnResume = false
    player?.attributes?.autoStart = true
}

/**
 * Returns true if the player is playing a live video that is the same as the video given as parameter.
 */
fun XpFtvPlayerView.isPlayingLive(video: FtvMedia.FtvVideo): Boolean {
    // Missing player, session or media gives false. For example, a live current media with value X
    // against a live video with value X gives true, while a non-live video with value X gives
    // false.
    player?.playerSession?.media?.let { playerMedia ->
        if (!playerMedia.isLive) return false
        return video.value == playerMedia.value && video.isLive
    }
    return false
}

fun XpFtvPlayerView.onPause() {
    player?.onPause()
}

fun XpFtvPlayerView.onPictureInPictureModeChanged(inPipMode: Boolean) {
    player?.onPictureInPictureModeChanged(inPipMode)
}

fun XpFtvPlayerView.onResume() {
    player?.onResume()
}

fun XpFtvPlayerView.onStop() {
    player?.onStop()
}

fun XpFtvPlayerView.pause(reason: PauseCause) {
    player?.pause(reason)
}

fun XpFtvPlayerView.play() {
    player?.play()
}

fun XpFtvPlayerView.release() {
    player?.release()
}

fun XpFtvPlayerView.removeTunnelListener() {
    player?.removeTunnelListener()
}

fun FtvMedia.FtvVideo.setAdsConfig(env: AdsConfig.ENV) {
    // Replaces any previous ads config with a new one built from the environment alone.
    this.adsConfig = AdsConfig(env = env)
}

fun XpFtvPlayerView.setLiveMetadata(liveAdditionalTitle: String?, liveTitle: String?, @DrawableRes liveIconRes: Int?) {
    // The listener returns the captured arguments each time it is asked. A null icon resource
    // gives a null logo.
    player?.setLiveMetadataListener(object : LiveMetadataListener{
        override fun getAdditionalTitle(): String? {
            return liveAdditionalTitle
        }

        override fun getIcon(): FtvVideoLogo? {
            return liveIconRes?.let { FtvVideoLogo(it) }
        }

        override fun getTitle(): String? {
            return liveTitle
        }
    })
}

/**
 * Sets the player session to play. The player session holds all the information needed
 * to play the video.
 * @param ftvPlayerSession the player session you want to set.
 */
fun XpFtvPlayerView.setPlayerSession(ftvPlayerSession: FtvPlayerSession) {
    player?.setPlayerSession(ftvPlayerSession)
}

/**
 * Sets the start position of the video.
 */
fun XpFtvPlayerView.setStartPosition(startPositionInSec: Int) {
    // Writes straight to the current session's media, so it does nothing until setPlayerSession
    // has supplied a session with media.
    player?.playerSession?.media?.startPositionSec = startPositionInSec
}

/**
 * Sets the tunnel listener.
 */
fun XpFtvPlayerView.setTunnelListener(ftvTunnelListener: FtvTunnelListener) {
    player?.setTunnelListener(ftvTunnelListener)
}
