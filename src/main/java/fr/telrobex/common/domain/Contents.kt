package fr.telrobex.common.domain

import fr.telrobex.tracking.models.MarkerPiano

/**
 * Sealed, so a `when` over page kinds must cover all three; each kind has a label and items.
 */
sealed class Contents {

    abstract val items: List<Item>

    abstract val label: String

    // paging of the phone View layer's content pages (ProxyContentTransformer); null: no next page
    open val nextPage: Int? = null

    data class ContentPage(
        override val label: String,
        override val items: List<Item>
    ) : Contents()

    /**
     * Only sub-category and collection pages carry tracking markers; the Piano marker defaults to
     * null.
     */
    data class SubCategoryPage(
        override val label: String,
        override val items: List<Item>,
        val item: Item?,
        val marker: TrackingMarker,
        val markerPiano: MarkerPiano? = null,
        val isLastPage: Boolean = true,
    ) : Contents()

    // a program season's page (the phone View layer's SeasonPageRepository)
    data class SeasonPage(
        override val label: String,
        override val items: List<Item>,
    ) : Contents()

    data class CollectionPage(
        override val label: String,
        val subTitle: String,
        val description: String,
        val images: Images?,
        override val items: List<Item>,
        val marker: TrackingMarker,
        val markerPiano: MarkerPiano? = null
    ) : Contents()
}
