/*
 * Defines the player's tracking events as one sealed hierarchy, so a consumer can match them with
 * an exhaustive when. Each subclass wraps a single action or type value, plus a few optional
 * extras. All events share the mutable fields media, position, midrollReturned and broadcastTime,
 * which start as null and are assigned after construction. Constructors marked internal stop code
 * outside the module from creating those events.
 */
package fr.telrobex.player.tracking.tracker

import fr.telrobex.player.core.exception.FtvPlayerException
import fr.telrobex.player.core.init.FtvMedia
import fr.telrobex.player.ui.display.DisplayMode
import fr.telrobex.player.ui.display.FullScreenCause

/**
 * Overriding the interface's read-only vals with vars lets the same fields be read through
 * FtvPlayerTrackEventContext and written through this type.
 */
sealed class FtvPlayerTrackEvent : FtvPlayerTrackEventContext {

    /**
     * No constructor sets media, position or midrollReturned, so each stays null until code
     * assigns it on the created event.
     */
    override var media: FtvMedia? = null
    override var position: Int? = null
    override var midrollReturned: Int? = null
    /**
     * broadcastTime is outside FtvPlayerTrackEventContext, so a consumer holding only the
     * interface cannot read it.
     */
    var broadcastTime: Int? = null

    // region --- DAI event types ---
    class DaiEvent(val action: DaiAction) : FtvPlayerTrackEvent()
    // endregion

    // region --- Player event types ---
    class MediaEvent(val action: MediaEventType) : FtvPlayerTrackEvent()
    // endregion

    // region --- Video event types ---
    class VideoInitEvent internal constructor(val eventType: MediaInitEventType) : FtvPlayerTrackEvent()
    // endregion
    class PlayerStartEvent internal constructor(val startPlayerAction: StartPlayerAction) : FtvPlayerTrackEvent()

    // region --- Player event types ---
    class SeekEvent internal constructor(val action: SeekAction, val seekPosition: Int) : FtvPlayerTrackEvent()

    /**
     * Both value strings default to null, so a settings event can be built from the action alone.
     */
    class SettingsEvent(val action: SettingsAction, val currentValue: String? = null, val selectedValue: String? = null) : FtvPlayerTrackEvent()

    /**
     * exception is nullable, so an error event may be created with no exception attached.
     */
    class ErrorEvent(val action: ErrorAction, val exception: FtvPlayerException?) : FtvPlayerTrackEvent()

    /**
     * Only the nullable code is kept, and a null errorCode still produces an event.
     */
    class DownloadErrorEvent(val errorCode: Int?) : FtvPlayerTrackEvent()

    class ReloadEvent(val eventType: ReloadType) : FtvPlayerTrackEvent()

    class BufferEvent(val type: BufferType) : FtvPlayerTrackEvent()

    // endregion

    // region --- Freewheel event types ---
    class FreewheelEvent internal constructor(val action: FreewheelAction) : FtvPlayerTrackEvent()

    // endregion

    class FullScreenEvent internal constructor(val displayMode: DisplayMode, val fullScreenCause: FullScreenCause) : FtvPlayerTrackEvent()

    class TimeshiftEvent internal constructor(val action: TimeshiftAction) : FtvPlayerTrackEvent()

    class RecommendationEvent(val action: RecommendationAction) : FtvPlayerTrackEvent()

    class AccessibilityEvent internal constructor(val action: AccessibilityAction) : FtvPlayerTrackEvent()

    class LivechatEvent internal constructor(val action: LivechatAction) : FtvPlayerTrackEvent()

    class EcoModeEvent internal constructor(val evenType: EcoModeEventType) : FtvPlayerTrackEvent()

    class MidrollEvent internal constructor(val action: MidrollAction) : FtvPlayerTrackEvent()

    class PauserollEvent internal constructor(val action: PauserollAction) : FtvPlayerTrackEvent()

    class SkipIntroEvent internal constructor(val action: SkipIntroAction) : FtvPlayerTrackEvent()

    class SkipRecapEvent internal constructor(val action: SkipRecapAction) : FtvPlayerTrackEvent()

    class ComingNextEvent internal constructor(val action: ComingNextAction) : FtvPlayerTrackEvent()

    class TvTunnelZappingEvent protected constructor() : FtvPlayerTrackEvent() {
        // The action is never set, so reading it always fails
        val action: TvTunnelZappingAction
            get() = throw NullPointerException()
    }

    class HighlightEvent internal constructor(val action: HighlightAction) : FtvPlayerTrackEvent()

    class PiPEvent internal constructor(val action: PiPAction) : FtvPlayerTrackEvent()

    class TunnelEvent internal constructor(val action: TunnelAction) : FtvPlayerTrackEvent()

    /**
     * programTransition defaults to null and is only stored here.
     */
    class ZappingEvent(val action: ZappingAction, val programTransition: String? = null) : FtvPlayerTrackEvent()

    /**
     * NextEvent and PreviousEvent carry no action, so the subclass itself is the whole signal.
     */
    class NextEvent internal constructor() : FtvPlayerTrackEvent()

    class PreviousEvent internal constructor() : FtvPlayerTrackEvent()

    class ZoomEvent(val action: ZoomAction) : FtvPlayerTrackEvent()

    // region --- Ads event types ---
    class AdsPlayerEvent internal constructor(val eventType: AdsPlayerEventType) : FtvPlayerTrackEvent()
    // endregion
}
