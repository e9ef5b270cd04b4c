package fr.telrobex.yatta.domain.analytics

import fr.telrobex.common.domain.TrackingMarker
import fr.telrobex.tracking.models.MarkerPiano
import fr.telrobex.yatta.domain.content.Video

/**
 * Sealed, so a when over events can be exhaustive without else.
 */
sealed class TrackingEvent {
    sealed class Screen : TrackingEvent() {
        data object Article : Screen()
        object CategoriesTab : Screen()
        /**
         * deepLink is a constructor var, so it feeds equals and hashCode; changing it breaks
         * lookups in hash-based collections.
         */
        data class CategoryPage(
            override var deepLink: String?,
            val categoryId: String,
            val marker: TrackingMarker
        ) : Screen(), DeepLinkable

        data class ChannelPage(
            override var deepLink: String?,
            val channelCode: String,
            val markerPiano: MarkerPiano = MarkerPiano.ABSENT
        ) : Screen(), DeepLinkable
        object ChannelsTab : Screen()

        data class CollectionPage(
            override var deepLink: String?,
            var label: String,
            val markerPiano: MarkerPiano = MarkerPiano.ABSENT
        ) : Screen(), DeepLinkable
    }

    sealed class PagePublisher : TrackingEvent() {
        data class SeasonTabVisibility(
            val page: String, val programName: String, val seasonNumber: String
        ) : PagePublisher()

        data class UniqueMeaVisibility(
            val name: String, val pageName: String
        ) : PagePublisher()

        data class SnackBarDownloadSuccess(
            val video: Video
        ) : PagePublisher()

        data class SnackBarDownloadVideoFailed(
            val video: Video, val error: TrackingError
        ) : PagePublisher()
    }

    /**
     * Empty, so extension functions can be declared on TrackingEvent.Companion.
     */
    companion object
}
