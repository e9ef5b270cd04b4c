package fr.telrobex.yatta.domain.analytics

import fr.telrobex.yatta.domain.content.Video
import fr.telrobex.yatta.domain.program.Program

/**
 * Sealed, so an exhaustive when over events must name every subclass; adding an event breaks such
 * handlers until they cover it.
 */
sealed class TrackingEvent {

    sealed class PagePublisher : TrackingEvent() {
        data class CTAButtonVisibility(
            val videoTitle: String,
            val programName: String,
            val buttonLabel: String
        ) : PagePublisher()
    }

    sealed class Click : TrackingEvent() {

        data class VideoPlayerStopped(val timeSpent: Long) : Click()
        data class Share(val video: Video) : Click()
        /**
         * Payload-free events are singletons, so equality is identity.
         */
        object ToKnowMore : Click()
        data class SeeLiveInProgram(val video: Video) : Click()
        data class SeeMoreCategory(val sliderName: String) : Click()
        data class SeeDisciplineEvent(val provenance: String?, val disciplineName: String, val position: Int) : Click()
        data class SeeEpgProgramEvent(val eventName: String, val provenance: String?) : Click()
        data class SeeLiveInEvent(val eventName: String, val provenance: String?) : Click()
        data class ShareProgram(val program: Program) : Click()
        object SignUpInMySpaceTab : Click()
        object SignInInMySpaceTab : Click()
        object Settings : Click()
    }

    /**
     * Empty companion lets extension functions be declared on TrackingEvent.Companion.
     */
    companion object
}
