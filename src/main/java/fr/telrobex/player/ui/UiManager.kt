/*
 * Declares the two-way contract between the player and its user interface. The player pushes state
 * into the UI through the on* methods here: media start, play, pause and stop, position ticks,
 * buffering, detected tracks, timeshift and highlight data, errors and picture-in-picture changes.
 * The UI reports user actions back through the nested Listener, set with setUiListener. It also
 * asks that Listener questions before acting, such as whether seeking or a next video is possible.
 * SeekMode and ViewType name the kinds of seek and screen exchanged in those calls.
 */
package fr.telrobex.player.ui

import android.content.Context
import android.graphics.drawable.Icon
import android.view.View

import fr.telrobex.player.cast.CastOverlay
import fr.telrobex.player.core.control.FtvTunnelListener
import fr.telrobex.player.core.control.LiveMetadataListener
import fr.telrobex.player.core.exception.FtvPlayerException
import fr.telrobex.player.core.init.FtvMedia
import fr.telrobex.player.core.init.FtvMedia.FtvVideo
import fr.telrobex.player.core.init.FtvPlayerSession
import fr.telrobex.player.core.init.Recommendation
import fr.telrobex.player.core.pip.PiPActionType
import fr.telrobex.player.core.state.FtvPlayerState
import fr.telrobex.player.core.state.TimeshiftState
import fr.telrobex.player.core.video.PauseCause
import fr.telrobex.player.core.video.StopCause
import fr.telrobex.player.core.video.TrackFormat
import fr.telrobex.player.ui.display.DisplayMode
import fr.telrobex.player.ui.display.HighlightLocation
import fr.telrobex.player.util.QualityUtils.Quality
import fr.telrobex.player.webservice.model.gateway.BroadcastTime
import fr.telrobex.player.webservice.model.gateway.SpriteSheet
import fr.telrobex.player.webservice.model.gateway.TimeshiftSegmentList
import fr.telrobex.player.webservice.model.highlights.Highlight
import fr.telrobex.player.webservice.model.highlights.HighlightList

interface UiManager : BaseUiManager {

    /**
     * Callbacks the UI uses to hand user actions back to the player side; the Boolean queries let
     * the UI decide, for example, whether next or previous is available or seeking is allowed.
     */
    interface Listener {
        fun getCastOverlayLayout(context: Context): CastOverlay?
        fun getMediaRouteButton(context: Context): View?
        fun onControllerOverlayVisible()
        /**
         * Carries the duration of the hide animation along with the event.
         */
        fun onControllerOverlayNotVisible(animationDuration: Long)
        fun onAdsControllerDisplayed()
        fun onAdsControllerOverlayVisible()
        fun onAdsControllerOverlayNotVisible(animationDuration: Long)
        fun onItemClick(ftvPlayerControllerButton: FtvPlayerControllerButton)
        fun onVideoSelected(position: Int)
        fun hasNextVideo(): Boolean
        fun hasPreviousVideo(): Boolean
        fun canSeek(): Boolean
        fun onAudioSelected(track: TrackFormat?)
        fun onSubtitleSelected(track: TrackFormat?)
        fun onStartSeeking()
        /**
         * Each seek step reports a position and a SeekMode naming what started it; highlight is
         * nullable, so seeks not tied to a highlight pass null.
         */
        fun onSeekEvent(position: Int, mode: SeekMode, highlight: Highlight?)
        fun onStopSeeking()
        fun onSpeedOpen()
        fun onSpeedSelected(speed: Float)
        fun onQualityOpen()
        /**
         * fromEcoMode flags a choice coming from the eco mode path; quality may be null.
         */
        fun onQualitySelected(quality: Quality?, fromEcoMode: Boolean)
        fun onShowAccessibilityScreen(audioTrackNb: Int, subtitleTrackNb: Int)
        fun onRecommendationSelected(recommendation: Recommendation)
        fun onPlayAgainCurrentVideo()
        fun onCurrentViewSet(viewType: ViewType)
        fun isInPiPMode(): Boolean
        fun isZoomed(): Boolean
        fun onUserZoomIn()
        fun onUserZoomOut()
    }

    fun isAutoPlayNextVideo(): Boolean
    fun displayMidrollCountdown(firstCountdown: Boolean, duration : Int)

    fun onMediaStarted(media: FtvMedia)
    fun onMediaPlaying()
    fun onMediaPaused(cause: PauseCause)
    /**
     * bufferPercent is nullable, so a position update may carry no buffering figure.
     */
    fun onPositionUpdated(position: Int, duration: Int, bufferPercent: Int?)
    fun onSeekDiscontinuity()
    fun onMediaStopped(cause : StopCause, playerSession: FtvPlayerSession?)
    fun onNewMediaSet(media: FtvMedia)
    fun onFirstImpression(ftvVideo: FtvVideo)
    fun onHighlightUpdated(highlightList: HighlightList?)
    fun onTokenAlmostExpired()
    fun onShowAccessibilityClick()
    fun onHighlightSelected(highlight: Highlight?, highlightLocation: HighlightLocation?)
    fun onTimeshiftProgramChanged(currentBroadcastTime: BroadcastTime?)
    fun onTimeshiftNewPrograms(segmentList: TimeshiftSegmentList, liveBroadcastTime: BroadcastTime?)
    fun onTimeshiftStateChanged(timeshiftState: TimeshiftState?)
    fun onSpriteSheetUpdated(spriteSheet: SpriteSheet?)
    fun onBufferingStart()
    fun onBufferingEnd()
    fun onError(exception: FtvPlayerException, media: FtvMedia?)
    fun onVideoTracksDetected(tracks: ArrayList<TrackFormat>?)
    fun onVideoHeightChanged(height: Int)
    fun onAudioDetected(tracks: ArrayList<TrackFormat>?)
    fun onAudioSelected(track: TrackFormat?)
    fun onSubtitleDetected(tracks: ArrayList<TrackFormat>?)
    /**
     * The tunnel listener is set together with the current video, and either may be null.
     */
    fun setTunnelListener(ftvTunnelListener: FtvTunnelListener?, currentVideo: FtvVideo?)
    fun setMetadataListener(liveMetadataListener: LiveMetadataListener?)
    fun processItemClick(button: FtvPlayerControllerButton?)
    fun setUiListener(listener: Listener)
    fun updateBottomSpaceHeight(newHeight: Int)
    fun playPause()

    /**
     * Returns the picture-in-picture actions as type and icon pairs; the list it builds depends on
     * audioOn.
     */
    fun buildPiPActionList(audioOn: Boolean): List<Pair<PiPActionType, Icon>>
    fun onCastConnected(video: FtvVideo?)

    fun onStateChanged(state: FtvPlayerState, ftvMedia: FtvMedia?)
    fun onActivityResumed()
    fun onSubtitleSelected(track: TrackFormat?)
    fun showClickThrough(show: Boolean)
    fun onDisplayModeChanged(displayMode: DisplayMode?)
    fun onPictureInPictureModeChanged(inPipMode: Boolean)
    fun onPlayerNotVisible()

    enum class SeekMode {
        // NULL is an enum constant, distinct from a Kotlin null.
        NULL,
        ON_START_SEEK,
        ON_END_SEEK,
        SKIP_INTRO,
        SKIP_RECAP,
        TIMESHIFT_TO_LIVE,
        TIMESHIFT_TO_PROGRAM_START,
        TIMESHIFT,
        BACKWARD_FROM_CLICK,
        FORWARD_FROM_CLICK,
        BACKWARD_FROM_GESTURE,
        FORWARD_FROM_GESTURE,
        HIGHLIGHT,
        TO_BEGINNING_FROM_TUNNEL,
        TO_BEGINNING_FROM_PREVIOUS,
    }

    /**
     * Identifies which screen is on display; it is reported through Listener.onCurrentViewSet.
     */
    enum class ViewType {
        CONTROLLER,
        LOADER,
        SETTINGS,
        ECO_MODE,
        ACCESSIBILITY,
        INTERRUPTION,
        LAUNCHER,
        UNKNOWN,
    }
}
