/*
 * Models page-shaped content as a sealed hierarchy of three immutable page variants. Each variant
 * holds its rows as ContentViewType items and an optional next page number, and sets a default
 * ViewType. Callers can therefore branch on either viewType or the sealed subtype.
 */
package fr.telrobex.yatta.domain

import fr.telrobex.common.domain.Images
import fr.telrobex.yatta.domain.content.Content
import fr.telrobex.yatta.presentation.view.common.ContentViewType
import fr.telrobex.yatta.presentation.view.common.ViewType

sealed class DisplayableContent : Content() {

    abstract val items : List<ContentViewType>
    /**
     * Nullable, so any page variant may be built without a following page number.
     */
    abstract val nextPage: Int?

    data class DisplayableSubcategoryPage(
        override val viewType: ViewType = ViewType.SUBCATEGORY_PAGE,
        private val hasMorePages: Boolean,
        override val nextPage: Int?,
        override val items : List<ContentViewType>,
        val label: String
    ) : DisplayableContent()

    data class DisplayableContentPage(
        override val viewType: ViewType = ViewType.CONTENT_PAGE,
        val label: String,
        open val hasMorePages: Boolean,
        override val nextPage: Int?,
        override val items : List<ContentViewType>,
        private val path : String
    ) : DisplayableContent()

    /**
     * Unlike the other two variants, this one carries header data (subtitle, description and
     * optional images) alongside its items.
     */
    data class DisplayableCollectionPage(
        override val viewType: ViewType = ViewType.COLLECTION_PAGE,
        val label: String,
        val subTitle: String,
        val description: String,
        val images: Images?,
        private val hasMorePages: Boolean,
        override val nextPage: Int?,
        override val items : List<ContentViewType>,
        val path : String
    ) : DisplayableContent()
}
