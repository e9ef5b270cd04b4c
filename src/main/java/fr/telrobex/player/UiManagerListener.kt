/*
 * Bridges the player UI to the player: each UI manager callback is forwarded to the player's
 * playback, cast, picture-in-picture, zoom, tracking or session components. Queries read player
 * state, and a missing optional component yields false or null. Button clicks are first reported
 * to the events manager and the UI manager, then sent on by button type to a single action. Every
 * restart of playback goes through setPlayerSession, with a PlayOrigin that records why the new
 * session began.
 */
package fr.telrobex.player

import android.content.Context
import android.view.View
import fr.telrobex.player.cast.CastOverlay
import fr.telrobex.player.config.PlayOrigin
import fr.telrobex.player.core.control.ActionOrigin
import fr.telrobex.player.core.init.FtvMedia
import fr.telrobex.player.core.init.Recommendation
import fr.telrobex.player.core.pip.PiPStartOrigin
import fr.telrobex.player.core.video.TrackFormat
import fr.telrobex.player.tracking.tracker.ComingNextAction
import fr.telrobex.player.ui.FtvPlayerControllerButton
import fr.telrobex.player.ui.UiManager
import fr.telrobex.player.ui.display.FullScreenCause
import fr.telrobex.player.util.QualityUtils
import fr.telrobex.player.util.logger.Log
import fr.telrobex.player.webservice.model.highlights.Highlight

class UiManagerListener(private val player: FtvPlayerImpl) : UiManager.Listener {

    override fun canSeek(): Boolean {
        return player.playerManager.canSeek()
    }

    override fun getCastOverlayLayout(context: Context): CastOverlay? {
        return player.castManager?.getCastOverlayLayout(context)
    }

    override fun getMediaRouteButton(context: Context): View? {
        return player.castManager?.provideMediaRoute(context)
    }

    override fun hasNextVideo(): Boolean {
        return player.hasNextMedia()
    }

    override fun hasPreviousVideo(): Boolean {
        return player.hasPreviousMedia()
    }

    override fun isInPiPMode(): Boolean {
        // Without a PiP manager the player is reported as not in PiP.
        return player.pipManager?.inPictureInPictureMode ?: false
    }

    override fun isZoomed(): Boolean {
        // Returns the view's zoom state, or false when no view is available.
        player.playerView?.get()?.let {
            return@isZoomed it.zoomed
        }
        return false
    }

    override fun onAdsControllerDisplayed() {
        // Hands the subtitle view and both widget frame layouts to the player manager; without a
        // view nothing happens.
        player.playerView?.get()?.also {
            (listOf(it.subtitleView, it.widgetsFrameLayout, it.adsWidgetsFrameLayout))?.also { frameLayouts ->
                player.playerManager.onAdsControllerDisplayed(frameLayouts)
            }
        }
    }

    override fun onAdsControllerOverlayNotVisible(animationDuration: Long) {
        player.onAdsControllerOverlayNotVisible(animationDuration)
    }

    override fun onAdsControllerOverlayVisible() {
        player.onAdsControllerOverlayVisible()
    }

    override fun onAudioSelected(track: TrackFormat?) {
        player.playerManager.onAudioSelected(track, ActionOrigin.UI)
    }

    override fun onControllerOverlayNotVisible(animationDuration: Long) {
        player.onControllerOverlayNotVisible(animationDuration)
    }

    override fun onControllerOverlayVisible() {
        player.onControllerOverlayVisible()
    }

    override fun onCurrentViewSet(viewType: UiManager.ViewType) {
        // The controller view marks the controller as displayed, and loader, interruption, eco
        // mode, accessibility and settings views mark it as hidden. Other view types leave the
        // player manager untouched, but the player is told of every view type afterwards.
        when(viewType) {
            UiManager.ViewType.LOADER -> player.playerManager.onControllerHidden()
            UiManager.ViewType.INTERRUPTION -> player.playerManager.onControllerHidden()
            UiManager.ViewType.CONTROLLER -> player.playerManager.onControllerDisplayed()
            UiManager.ViewType.ECO_MODE -> player.playerManager.onControllerHidden()
            UiManager.ViewType.ACCESSIBILITY -> player.playerManager.onControllerHidden()
            UiManager.ViewType.SETTINGS -> player.playerManager.onControllerHidden()
            else -> {
                // Do nothing
            }
        }
        player.onCurrentViewSet(viewType)
    }

    override fun onItemClick(ftvPlayerControllerButton: FtvPlayerControllerButton) {
        // Every click is reported to the events manager and the UI manager before the
        // type-specific action below, whatever the button.
        player.eventsManager.onItemClick(ftvPlayerControllerButton)
        player.uiManager?.processItemClick(ftvPlayerControllerButton)
        when(ftvPlayerControllerButton) {
            is FtvPlayerControllerButton.PictureInPicture -> player.startPiPMode(PiPStartOrigin.PLAYER_BUTTON)
            is FtvPlayerControllerButton.ClickThrough -> {
                // An ad click-through notifies the DAI manager, if there is one, and then the
                // player manager.
                player.daiManager?.onClickThroughClick()
                player.playerManager.onAdsClicked()
            }
            is FtvPlayerControllerButton.Fullscreen -> {
                player.playerView?.get()?.also {
                    // The button carries the target fullscreen state, and the change is tagged
                    // with CLICK as its cause.
                    it.setFullScreen(ftvPlayerControllerButton.toFullscreen, FullScreenCause.CLICK)
                }
            }
            is FtvPlayerControllerButton.ComingNext -> {
                // The coming-next click is tracked before the next media starts, with the
                // COMING_NEXT origin rather than NEXT_BUTTON.
                player.eventsManager.onComingNextEvent(ComingNextAction.CLIC)
                player.playNextMedia(PlayOrigin.COMING_NEXT)
            }
            is FtvPlayerControllerButton.Next -> player.playNextMedia(PlayOrigin.NEXT_BUTTON)
            is FtvPlayerControllerButton.Prev -> player.playPreviousMedia()
            is FtvPlayerControllerButton.Retry, is FtvPlayerControllerButton.Reload -> {
                // Retry and Reload restart the current media in a copy of the session; nothing
                // happens without a current media or a session.
                player.currentMedia?.apply {
                    with(player) {
                        // If media is not a live video, or timeshift is OK, we save progress
                        if ((this@apply is FtvMedia.FtvAudio)
                                || !(this@apply as FtvMedia.FtvVideo).isLive()
                                || this@apply.isTimeshiftable()
                        ) {
                            // A position of 0 or less leaves startPositionSec as it was. For
                            // example, a VOD stopped at 125 restarts at 125, while a live stream
                            // that can't be timeshifted keeps its earlier start position.
                            if (playerManager.getCurrentPosition() > 0) {
                                this@apply.startPositionSec = playerManager.getCurrentPosition()
                            }
                        }
                        // The media was changed in place and then put into the copied session.
                        // Retry maps to RETRY_AFTER_ERROR, and Reload maps to
                        // RELAUNCH_AFTER_INACTIVITY.
                        playerSession?.copy(media = this@apply)?.also {
                            setPlayerSession(it,
                                if (ftvPlayerControllerButton == FtvPlayerControllerButton.Retry) PlayOrigin.RETRY_AFTER_ERROR
                                else PlayOrigin.RELAUNCH_AFTER_INACTIVITY
                            )
                        }
                    }
                }
            }
            is FtvPlayerControllerButton.BackArrow -> {
                // The callback is optional; without one, the click does nothing beyond the
                // reporting above.
                player.backArrowClicked?.invoke()
            }
            is FtvPlayerControllerButton.Play, is FtvPlayerControllerButton.PlayAgain,
                is FtvPlayerControllerButton.Pause, is FtvPlayerControllerButton.Stop,
                is FtvPlayerControllerButton.TimeshiftToBeginning,
                is FtvPlayerControllerButton.TimeshiftToProgramBeginning,
                is FtvPlayerControllerButton.TimeshiftToLive -> {
                // The player manager handles all of these playback and timeshift buttons.
                player.playerManager.onMediaItemClick(ftvPlayerControllerButton)
            }
            is FtvPlayerControllerButton.FastBackward -> {
                // fromGesture tells the seek whether a gesture triggered it; without a
                // backward/forward manager no seek happens.
                player.backwardForwardManager?.seekBackward(ftvPlayerControllerButton.fromGesture)
            }
            is FtvPlayerControllerButton.FastForward -> {
                player.backwardForwardManager?.seekForward(ftvPlayerControllerButton.fromGesture)
            }
            else -> {
                // Do nothing
            }
        }
    }

    override fun onPlayAgainCurrentVideo() {
        // The click is reported with true, then the current session is restarted as it is; without
        // a session only the event is sent.
        player.eventsManager.onPlayAgainClick(true)
        player.playerSession?.also {
            player.setPlayerSession(it, PlayOrigin.PLAY_AGAIN_BUTTON)
        }
    }

    override fun onQualityOpen() {
        player.eventsManager.onQualityOpen()
    }

    override fun onQualitySelected(quality: QualityUtils.Quality?, fromEcoMode: Boolean) {
        // The quality choice goes straight to the player manager, together with whether it came
        // from eco mode.
        player.playerManager.onQualitySelected(quality, fromEcoMode)
    }

    override fun onRecommendationSelected(recommendation: Recommendation) {
        player.eventsManager.onRecommendationClick(recommendation.origin)
        // The recommendation brings its own session, which replaces the current one.
        player.setPlayerSession(recommendation.playerSession, PlayOrigin.RECOMMENDATION)
    }

    override fun onSeekEvent(position: Int, mode: UiManager.SeekMode, highlight: Highlight?) {
        player.onSeekEvent(position, mode, highlight)
    }

    override fun onShowAccessibilityScreen(audioTrackNb: Int, subtitleTrackNb: Int) {
        // Track counts are reported to the events manager before the UI manager is told of the
        // click.
        player.eventsManager.onShowAccessibilityScreen(audioTrackNb, subtitleTrackNb)
        player.uiManager?.onShowAccessibilityClick()
    }

    override fun onSpeedOpen() {
        player.eventsManager.onSpeedOpen()
    }

    override fun onSpeedSelected(speed: Float) {
        player.onSpeedSelected(speed)
    }

    override fun onStartSeeking() {
        player.playerManager.onStartSeeking()
    }

    override fun onStopSeeking() {
        player.playerManager.onStopSeeking()
    }

    override fun onSubtitleSelected(track: TrackFormat?) {
        player.playerManager.onSubtitleSelected(track, ActionOrigin.UI)
    }

    override fun onUserZoomIn() {
        player.playerView?.get()?.also {
            // The zoom state from before the change is tracked first, then zoom is applied;
            // without a view neither happens.
            player.eventsManager.onUserZoomIn(it.zoomed)
            it.setZoomIn(true)
        }
    }

    override fun onUserZoomOut() {
        player.playerView?.get()?.also {
            // As with zoom in, the state is tracked before it changes.
            player.eventsManager.onUserZoomOut(it.zoomed)
            it.setZoomOut(true)
        }
    }

    override fun onVideoSelected(position: Int) {
        // A negative tunnel position is only logged. Otherwise the tunnel listener supplies the
        // session for that position, and a missing listener or session leaves playback unchanged.
        if (position < 0) {
            Log.e(FtvPlayer.LOG_TAG, "Unable to play video in tunnel, position : $position")
        } else {
            player.ftvTunnelListener?.getPlayerSession(position)?.also {
                player.setPlayerSession(it, PlayOrigin.TUNNEL_VIEW)
            }
        }
    }
}
