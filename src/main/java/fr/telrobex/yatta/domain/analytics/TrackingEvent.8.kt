package fr.telrobex.yatta.domain.analytics

import fr.telrobex.tracking.models.MarkerPiano
import fr.telrobex.yatta.domain.content.Content
import fr.telrobex.yatta.domain.content.Video
import fr.telrobex.yatta.domain.program.Program

/**
 * Sealed, so a when over events can be exhaustive, and a new subclass must be handled wherever one
 * is.
 */
sealed class TrackingEvent {
    /**
     * The empty companion allows extension members to be declared on TrackingEvent itself.
     */
    companion object

    sealed class Screen : TrackingEvent() {
        object SearchHome : Screen()
        data class SubcategoryPage(
            val markerPiano: MarkerPiano
        ) : Screen()

        /**
         * deepLink is a var included in the generated equals and hashCode here, in RegionPage and
         * in PlayerPage, so reassigning it changes equality and hash-based lookups.
         */
        data class ProgramPage(
            override var deepLink: String?,
            val program: Program,
            val markerPiano: MarkerPiano = MarkerPiano.ABSENT
        ) : Screen(), DeepLinkable

        data class RegionPage(
            override var deepLink: String?,
            val markerPiano: MarkerPiano = MarkerPiano.ABSENT
        ) : Screen(), DeepLinkable

        data class PlayerPage(
            override var deepLink: String?,
            val video: Video,
            val watchingTimeInSecond: Long? = null,
        ) : Screen(), DeepLinkable

        data class SeasonOverlay(val program: Program) : Screen()

        data class SearchResultsPage(val query: String) : Screen()

        data object Result : Screen()
        object SignInPage : Screen()
        object ResetPasswordPage : Screen()
        object SignUpStep1Page : Screen()
        object SignUpStep2Page : Screen()
        object SignUpStep3Page : Screen()
    }

    object SendOfflineHits : TrackingEvent()

    data class Slider(
        val contentClicked: Content,
        val contentClickedPosition: Int,
        val screen: TrackingEvent,
        val name: String?,
        val datePosition: Int? = null,
        val zoneProvenance: String? = null
    ) : TrackingEvent()
}
