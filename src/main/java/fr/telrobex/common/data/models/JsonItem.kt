package fr.telrobex.common.data.models

import kotlinx.serialization.Serializable

/**
 * Sealed and serializable, so subclasses are encoded and decoded polymorphically.
 */
@Serializable
sealed class JsonItem {

    /**
     * Properties without a default, even nullable ones like url, must be present in the JSON or
     * decoding fails; defaulted ones may be omitted.
     */
    @Serializable
    data class JsonArticle(
        val id: Int,
        val images: List<JsonImage> = emptyList(),
        val type: String,
        val title: String = "",
        val url: String?,
        val headlineTitle: String?,
        val description: String,
        val text: List<JsonArticleItem>? = null,
        val author: String? = "",
        val event: JsonEvent? = null,
        val firstPublicationDate: Long?,
        val lastUpdateDate: Long?,
        val readingTime: Int?,
        val markerPiano: JsonMarkerPiano?,
        val program: JsonProgram? = null,
        val tag: List<JsonTag> = emptyList(),
        val subTag: List<JsonTag> = emptyList(),
        val category: JsonCategory?,
        val labelEdito: String? = null,
        val offer: String? = null,
        val isSponsored: Boolean = false,
    ) : JsonItem()
}
