package fr.telrobex.common.domain

import fr.telrobex.tracking.models.MarkerPiano

sealed class Item {
    abstract val id: Int
    /**
     * An Article and a Category with the same id return the same string, e.g. id 42 gives "42" for
     * both.
     */
    open fun uuid(): String = id.toString()
    open val minAge: Int? = null
    /**
     * Declared outside the data class constructors, so equals, hashCode and toString ignore it,
     * and copy() yields an item with pageNumber 0.
     */
    var pageNumber = 0

    data class Article(
        override val id: Int,
        val type: String,
        val title: String,
        val headlineTitle: String?,
        val description: String,
        val text: List<ArticleBodyItem>?,
        val author: String?,
        val event: Event?,
        val markerPiano: MarkerPiano? = null,
        val firstPublicationDate: Long?,
        val lastUpdateDate: Long?,
        val readingTime: Int?,
        val images: Images?,
        val program: Program? = null,
        val tag: List<Tag>? = listOf(),
        val subTag: List<Tag>? = listOf(),
        val url: String,
        val category: Category?,
        val labelEdito: String? = null,
        val offer: String? = null
    ) : Item() {
    }

    data class Category(
        override val id: Int,
        val type: ItemType,
        val label: String,
        val headlineTitle: String?,
        val urlComplete: String?,
        val images: Images,
        val trackingLabel: String?,
        val labelEdito: String? = null,
        val parent: Category? = null,
        val markerPiano: MarkerPiano? = null
    ) : Item()

}
