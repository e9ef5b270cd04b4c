package fr.telrobex.yatta.domain.analytics

import fr.telrobex.tracking.models.MarkerPiano
import fr.telrobex.yatta.presentation.view.common.ContentPageType

/**
 * Sealed, so every exhaustive when expression over these events must be updated when a subtype is
 * added.
 */
sealed class TrackingEvent {

    /**
     * This empty companion lets other files declare extension members on TrackingEvent.Companion.
     */
    companion object

    sealed class Screen : TrackingEvent() {

        /**
         * @param deepLink is the navigation path
         */
        data class HomeTab(override var deepLink: String?) : Screen(), DeepLinkable
        data class MySpaceTab(val tabLabel: String? = "") : Screen()
        object MyAccountProfilePage : Screen()
        object FavoriteProgramsPage : Screen()
        object FavoriteVideosPage : Screen()
        object PlaybackVideosPage : Screen()

        object LoginWall : Screen()
        object LivesTab : Screen()

        data class ContentPageFromDefaultPage(
            val type: ContentPageType,
            val originTitle: String,
            val provenance: String? = null,
        ) : Screen()

        data class EventEpgPage(
            val label: String,
        ) : Screen()

        data class CompositePage(
            override var deepLink: String?,
            val label: String,
            val eventLabel: String,
        ) : Screen(), DeepLinkable

        data class EventPage(
            override var deepLink: String?,
            val label: String,
            val markerPiano: MarkerPiano = MarkerPiano.ABSENT,
        ) : Screen(), DeepLinkable

        /**
         * This is a plain class, not a data class, so two instances with equal fields are not
         * equal and have no generated copy or toString.
         */
        class PartnerPage(
            val channelCode: String?,
            val markerPiano: MarkerPiano,
        ) : Screen()

        data class PartnerSectionPage(
            val markerPiano: MarkerPiano = MarkerPiano.ABSENT,
        ) : Screen()

        data class DisciplinesEventPage(
            val provenance: String,
        ) : Screen()

        object OverseasRegionsPage : Screen()
    }
}
