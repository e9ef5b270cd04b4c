/*
 * Models JSON content items as a closed hierarchy for kotlinx.serialization: an article plus the
 * event, program and category records that an article nests. Every subtype also extends JsonItem,
 * so code can handle any of them through the shared parent type.
 */
package fr.telrobex.common.data.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Because the class is sealed and serializable, its subtypes are fixed at compile time and can be
 * encoded polymorphically through JsonItem.
 */
@Serializable
sealed class JsonItem {

    /**
     * Properties with defaults may be missing from input, while nullable properties without
     * defaults, such as url or readingTime, still need their keys unless the Json configuration
     * relaxes this. Private properties are read only by serialization and the generated equals,
     * hashCode and toString.
     */
    @Serializable
    data class JsonArticle(
        private val id: Int,
        private val images: List<String> = emptyList(),
        private val type: String,
        private val title: String = "",
        private val url: String?,
        @SerialName("headline_title")
        private val headlineTitle: String?,
        private val description: String,
        private val text: List<String>? = null,
        private val author: String? = null,
        private val event: JsonEvent? = null,
        @SerialName("first_publication_date")
        private val firstPublicationDate: Long?,
        @SerialName("last_update_date")
        private val lastUpdateDate: Long?,
        @SerialName("reading_time")
        private val readingTime: Int?,
        @SerialName("marker_piano")
        private val markerPiano: JsonMarkerPiano?,
        private val program: JsonProgram? = null,
        private val tag: List<String> = emptyList(),
        @SerialName("sub_tag")
        private val subTag: List<String> = emptyList(),
        private val category: JsonCategory?,
        @SerialName("label_edito")
        private val labelEdito: String? = null,
        private val offer: String? = null,
        private val sponsored: Boolean = false
    ) : JsonItem()

    /**
     * The start and end values are kept as raw strings, not parsed into dates.
     */
    @Serializable
    data class JsonEvent(
        private val start: String,
        private val end: String,
        private val picture: Map<String, String>?
    ) : JsonItem()

    /**
     * Only title and picture are public, so other code can read them directly.
     */
    @Serializable
    data class JsonProgram(
        val title: String,
        val picture: Map<String, String>?,
        private val type: String
    ) : JsonItem()

    @Serializable
    data class JsonCategory(
        private val url: String,
        private val label: String
    ) : JsonItem()
}
