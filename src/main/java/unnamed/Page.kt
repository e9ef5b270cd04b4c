/*
 * Models the kinds of page the app can show as a closed set of data classes, each carrying a label
 * and a list of content cards plus fields of its own. Because Page is sealed, a when expression
 * over it can be exhaustive without an else branch, and adding a variant makes such expressions
 * fail to compile until they handle it.
 */
package unnamed

import fr.telrobex.tracking.models.MarkerPiano

sealed class Page {
    abstract val label: String
    abstract val collections: List<ContentCard>
    /**
     * Variants that do not take markerPiano in their constructor, such as TagPage, EventTagPage,
     * InterestsPage and CategoriesInterestsPage, inherit this null, and it is not part of their
     * data class equality or copy.
     */
    open val markerPiano: MarkerPiano? = null // NOSONAR

    /**
     * Every property here lacks a default, so each must be passed on construction, including null
     * for marker and markerPiano.
     */
    data class NewCollectionPage(
        override val label: String,
        override val collections: List<ContentCard>,
        val path: String,
        val subtitle: String,
        val description: String,
        val images: ImageList,
        val marker: TrackingMarker?,
        override val markerPiano: MarkerPiano?
    ) : Page()

    /**
     * live has no default even though the parameters before it do, so every caller must pass it;
     * callers that leave out the defaulted ones must name live. liveType falls back to
     * LiveType.Zero.
     */
    data class EventPage(
        override val label: String,
        override val collections: List<ContentCard>,
        val path: String,
        val event: ContentItem2.Event2,
        val marker: TrackingMarker? = null,
        override val markerPiano: MarkerPiano? = null, // NOSONAR
        val background: ImageList? = null,
        val hasEpg: Boolean? = null,
        val description: String? = null,
        val liveType: LiveType = LiveType.Zero,
        val live: ArticleVideo?,
        val urlComplete: String? = null
    ) : Page()

    /**
     * ctaActions may be null while subCategories may not, so an absent sub-category list must be
     * passed as an empty list.
     */
    data class ProgramPage(
        override val label: String,
        override val collections: List<ContentCard>,
        val path: String,
        val program: ContentItem2.Program2,
        val ctaActions: List<CtaAction>?,
        val subCategories: List<ContentItem2.Category2>,
        val marker: TrackingMarker?,
        override val markerPiano: MarkerPiano?,
        val background: ImageList?
    ): Page()

    /**
     * path defaults to an empty string rather than null, so code reading it gets a String either
     * way.
     */
    data class TagPage(
        override val label: String,
        override val collections: List<ContentCard>,
        val path: String = "",
        val item: ContentItem2.Tag
    ) : Page()

    /**
     * Because path has a default but sits before collections, which has none, positional calls
     * must supply path; only named arguments can skip it.
     */
    data class EventTagPage(
        override val label: String,
        val path: String = "",
        override val collections: List<ContentCard>,
        val items: List<ContentItem2.Tag>,
        val type: String
    ) : Page()

    data class CategoryPage(
        override val label: String,
        override val collections: List<ContentCard>,
        val path: String,
        val parentCategory: ContentItem2.Category2?,
        val channel: String? = null,
        val marker: TrackingMarker? = null,
        override val markerPiano: MarkerPiano? = null, // NOSONAR
        val background: ImageList? = null,
        val synopsis: String? = null,
        val type: String? = null
    ) : Page()

    data class StaticPage(
        override val label: String,
        override val collections: List<ContentCard>,
        val path: String,
        val callToAction: String? = null,
        val callToActionUrl: String? = null,
        val marker: TrackingMarker? = null,
        override val markerPiano: MarkerPiano? = null
    ) : Page()

    data class PartnerPage(
        override val label: String,
        override val collections: List<ContentCard>,
        val path: String,
        override val markerPiano: MarkerPiano? = null, // NOSONAR
        val offer: String?,
        val background: ImageList? = null,
        val type: String? = null
    ) : Page()

    /**
     * count is stored separately from collections and is not derived from its size here.
     */
    data class InterestsPage(
        override val label: String,
        override val collections: List<ContentCard>,
        val path: String,
        val count: Int
    ) : Page()

    /**
     * This variant keeps the parent's path and URL, not a parent item.
     */
    data class SubCategoryPage(
        override val label: String,
        val parentCategoryPath: String,
        val parentUrl: String,
        override val markerPiano: MarkerPiano?,
        override val collections: List<ContentCard>,
        val path: String
    ) : Page()

    /**
     * video comes first and has no default, so positional construction starts with it.
     */
    data class DynamicPage(
        val video : ArticleVideo?,
        override val label: String,
        override val collections: List<ContentCard>,
        val path:String,
        val channel: String? = null,
        val marker: TrackingMarker? = null,
        override val markerPiano: MarkerPiano? = null, // NOSONAR
        val background: ImageList? = null,
        val synopsis: String? = null,
        val type: String? = null,
        val offer: String? = null,
    ) : Page()

    data class CategoriesInterestsPage(
        override val label: String,
        override val collections: List<ContentCard>,
        val path: String,
        val interests: List<ContentCard.Interests>
    ) : Page()
}
