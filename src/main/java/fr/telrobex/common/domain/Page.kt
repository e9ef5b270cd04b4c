/*
 * Models each kind of screen the app can show as one immutable data class under a single sealed
 * base, so code that receives a Page can branch over a closed set of cases. Every variant supplies
 * a label, a path and a list of sections, and may carry a MarkerPiano value. The variants add
 * their own content fields on top of these. There is no behaviour or shared mutable state here:
 * instances are built elsewhere and read by whatever consumes them.
 */
package fr.telrobex.common.domain

import fr.telrobex.tracking.models.MarkerPiano

/**
 * Being sealed, any exhaustive when over Page must be updated whenever a variant is added here.
 */
sealed class Page {
    abstract val label: String
    abstract val collections: List<Section>
    abstract val path: String
    /**
     * Only variants that override this in their constructor can carry a non-null value.
     * InterestsPage, CategoriesInterestsPage, TagPage and EventTagPage inherit null, and because
     * the value is not a constructor parameter there, it takes no part in their equals, hashCode
     * or copy.
     */
    open val markerPiano: MarkerPiano? = null

    data class ProgramPage(
        override val label: String,
        override val collections: List<Section>,
        override val path: String,
        val program: Item.Program,
        val ctaActions: List<CTAAction>?,
        val subCategories: List<Item.Category>,
        val marker: TrackingMarker? = null,
        override val markerPiano: MarkerPiano? = null,
        val background: Images? = null
    ) : Page()

    data class CategoryPage(
        override val label: String,
        override val collections: List<Section>,
        override val path: String,
        val parentCategory: Item.Category?,
        val channel: String? = null,
        val marker: TrackingMarker? = null,
        override val markerPiano: MarkerPiano? = null,
        val background: Images? = null,
        val synopsis: String? = null,
        val type: String? = null,
    ) : Page()

    /**
     * live has no default, so callers must pass it explicitly, even as null, while liveType falls
     * back to LiveType.Zero.
     */
    data class EventPage(
        override val label: String,
        override val collections: List<Section>,
        override val path: String,
        val event: Item.Event,
        val marker: TrackingMarker? = null,
        override val markerPiano: MarkerPiano? = null,
        val background: Images? = null,
        val hasEpg: Boolean? = null,
        val description: String? = null,
        val liveType: LiveType = LiveType.Zero,
        val live: VideoItem?,
        val urlComplete: String? = null
    ) : Page()

    data class StaticPage(
        override val label: String,
        override val collections: List<Section>,
        override val path: String,
        val callToAction: String? = null,
        val callToActionUrl: String? = null,
        val marker: TrackingMarker? = null,
        override val markerPiano: MarkerPiano? = null
    ) : Page()

    /**
     * label and path default to empty strings, so this page can be built from its sections and
     * count alone.
     */
    data class InterestsPage(
        override val label: String = "",
        override val collections: List<Section>,
        override val path: String = "",
        val count: Int
    ) : Page()

    data class CategoriesInterestsPage(
        override val label: String = "",
        override val collections: List<Section>,
        override val path: String = "",
        val interests: List<Section.Interests>
    ) : Page()

    /**
     * Every string here defaults to empty, so only collections is required to build this page.
     */
    data class SubCategoryPage(
        override val label: String = "",
        val parentCategoryPath: String = "",
        val parentUrl: String = "",
        override val markerPiano: MarkerPiano? = null,
        override val collections: List<Section>,
        override val path: String = ""
    ) : Page()

    data class UnitaryPage(
        override val label: String,
        override val collections: List<Section>,
        override val path: String,
        val item: Item.Unitaire,
        override val markerPiano: MarkerPiano? = null
    ) : Page()

    data class TagPage(
        override val label: String,
        override val collections: List<Section>,
        override val path: String = "",
        val item: Item.Tag
    ) : Page()

    /**
     * collections is narrowed to List<Section.Playlist>, which the read-only, covariant List
     * allows, so readers get playlists without casting. markerPiano has no default and must be
     * passed, even as null.
     */
    data class CollectionPage(
        override val label: String,
        override val collections: List<Section.Playlist>,
        override val path: String = "",
        override val markerPiano: MarkerPiano?,
        val item: Item.Collection
    ) : Page()

    /**
     * path is the only property with a default, so label, collections, items and type must all be
     * supplied.
     */
    data class EventTagPage(
        override val label: String,
        override val path: String = "",
        override val collections: List<Section>,
        val items: List<Item.Tag>,
        val type: String
    ) : Page()

    data class DynamicPage(
        val video: VideoItem?,
        override val label: String,
        override val collections: List<Section>,
        override val path: String,
        val channel: String? = null,
        val marker: TrackingMarker? = null,
        override val markerPiano: MarkerPiano? = null,
        val background: Images? = null,
        val synopsis: String? = null,
        val type: String? = null,
        val offer: String? = null
    ) : Page()

    data class NewCollectionPage(
        override val label: String,
        override val collections: List<Section>,
        override val path: String,
        val subtitle: String = "",
        val description: String = "",
        val images: Images,
        val marker: TrackingMarker? = null,
        override val markerPiano: MarkerPiano? = null,
    ) : Page()

    /**
     * offer has no default and must be passed, even as null, while background and type may be left
     * out.
     */
    data class PartnerPage(
        override val label: String,
        override val collections: List<Section>,
        override val path: String,
        override val markerPiano: MarkerPiano? = null,
        val offer: String?,
        val background: Images? = null,
        val type: String? = null

    ) : Page()
}
