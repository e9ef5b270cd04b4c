/*
 * Models page-level content as a sealed DisplayableContent. Its three data-class pages each hold a
 * list of ContentViewType items and a nullable next page number, with a default view type and
 * hasNextPage false. DisplayableSeasonPage is nested here but extends nothing, so it is not
 * Content and has no viewType or nextPage.
 */
package fr.telrobex.yatta.domain.content

import fr.telrobex.common.domain.Images
import fr.telrobex.yatta.presentation.view.common.ContentViewType
import fr.telrobex.yatta.presentation.view.common.ViewType

/**
 * Because the class is sealed, Content.logos handles it as one case, and every page gets null
 * logos.
 */
sealed class DisplayableContent : Content() {
    abstract val items: List<ContentViewType>

    // paging of the phone View layer's content pages (ProxyContentTransformer, ContentViewModel)
    abstract val nextPage: Int?

    data class DisplayableCollectionPage(
        override val viewType: ViewType = ViewType.COLLECTION_PAGE,
        val label: String,
        val subTitle: String,
        val description: String,
        val images: Images?,
        override val items: List<ContentViewType>,
        val path: String,
        val hasNextPage: Boolean = false,
        override val nextPage: Int? = null,
    ) : DisplayableContent()

    /**
     * Has the same paging fields as the collection page but only a label and a path as header
     * data.
     */
    data class DisplayableContentPage(
        override val viewType: ViewType = ViewType.CONTENT_PAGE,
        val label: String,
        override val items: List<ContentViewType>,
        val path: String,
        val hasNextPage: Boolean = false,
        override val nextPage: Int? = null,
    ) : DisplayableContent()

    /**
     * Unlike the other two pages, it carries no path.
     */
    data class DisplayableSubcategoryPage(
        override val viewType: ViewType = ViewType.SUBCATEGORY_PAGE,
        override val items: List<ContentViewType>,
        val label: String,
        val hasNextPage: Boolean = false,
        override val nextPage: Int? = null,
    ) : DisplayableContent()

    // a program season's page as the phone View layer's SeasonPageFragment shows it (not one of
    // the pages above: nothing else lists it)
    data class DisplayableSeasonPage(
        val label: String,
        val program: Content?,
        val backgroundImage: String?,
        val hasMorePages: Boolean = false,
        val items: List<ContentViewType>,
    )
}
