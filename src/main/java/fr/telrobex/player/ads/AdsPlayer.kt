/*
 * Contract between the player and an ad engine. The host calls initAds with the session, root
 * view, listener and managers. It then feeds the engine seek, controller, pause, lifecycle, tick,
 * position and media-state events, and asks it to request, play, pause, mute or release ads. The
 * engine reports back through Listener: analytics adapter readiness, impressions, pause and
 * resume, buffering, midroll countdowns, pauseroll images, and handing playback control back.
 */
package fr.telrobex.player.ads

import android.view.View
import android.widget.FrameLayout
import com.npaw.analytics.video.ads.AdAdapter
import fr.telrobex.player.config.FtvPlayerAttrs
import fr.telrobex.player.core.init.FtvPlayerSession
import fr.telrobex.player.core.state.ActivityState
import fr.telrobex.player.core.state.MediaState
import fr.telrobex.player.manager.AudioFocusManager
import fr.telrobex.player.manager.EventsManager
import fr.telrobex.player.webservice.model.gateway.Pub

interface AdsPlayer {
    @Throws(IllegalAccessException::class, NoSuchFieldException::class)
    fun initAds(
        attrs: FtvPlayerAttrs,
        ftvPlayerSession: FtvPlayerSession,
        playerRoot: FrameLayout,
        listener: Listener,
        eventsManager: EventsManager,
        audioFocusManager: AudioFocusManager,
        pub: Pub
    )

    fun switchDisplayView(view: FrameLayout)
    fun onStartSeeking()
    fun onStopSeeking()
    /**
     * The four identifier strings are required, and duration is nullable.
     */
    fun onAdsRetrieved(csid: String, caid: String, afid: String, sfid: String, duration: Int?)
    fun onControllerDisplayed()
    fun onControllerHidden()
    fun onPauseByUser()
    fun onAdsClicked()
    fun onParentActivityStateChanged(playingAds: Boolean, activityState: ActivityState)
    fun onHidePauseroll()
    fun onPauserollHidden()
    fun onPauserollImageLoadingSuccess()
    fun onPauserollImageLoadingError()
    fun setObstructionViews(views: List<View>)

    fun requestAds()
    /**
     * A call without an argument counts as a manual pause because manual defaults to true, and
     * overriding implementations cannot declare a different default.
     */
    fun pause(manual: Boolean = true)
    fun play()
    fun mute(mute: Boolean)

    fun onRealTimeTick(tick: Int)
    fun onWatchTimeTick(tick: Int)
    fun onMediaPositionUpdated(position: Int, inPiPMode: Boolean, speed: Float)
    fun onMediaStateChanged(mediaState: MediaState)
    fun onPictureInPictureModeChanged(inPiPMode: Boolean)

    fun release()
    fun launchPreroll()

    interface Listener {
        fun <T> onAdapterReady(adAdapter: AdAdapter<T>)
        fun onFirstImpression(
            adsType: AdsType,
            estimatedAdsDuration: Int?,
            estimatedAdNumber: Int?,
            breakPosition: Int?,
            breakOrder: Int?
        )
        fun onError(error: String)
        fun onMediaPaused()
        fun onMediaResumed()
        fun onMediaImpression()
        fun onMediaCompleted()
        // The actual duration and ad count are non-null, while the estimates and the break
        // position and order are nullable.
        fun onMediaStopped(
            actualAdsDuration: Int,
            actualAdNumber: Int,
            estimatedAdsDuration: Int?,
            estimatedAdNumber: Int?,
            breakPosition: Int?,
            breakOrder: Int?
        )

        fun releaseControl(emptyAds: Boolean, midrollFinished: Boolean)

        fun onStartMidroll()
        fun displayClickThrough(visible: Boolean)
        fun onCountdownUpdated(remaining: Int)
        fun onBufferingStart()
        fun onBufferingEnd()

        // Midroll
        fun displayMidrollCountdown(firstCountdown: Boolean, duration: Int)

        // Pauseroll
        fun onPauserollAdImpression()
        fun preloadPauserollImage(imageUrl: String)
        fun onPauserollConsumed(clickThroughUrl: String, trackingUrl: String)
        fun onPauserollListReceived(firstImageUrl: String)
    }
}
