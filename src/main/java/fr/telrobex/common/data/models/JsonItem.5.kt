/*
 * Describes the JSON shapes for catalogue categories and collections, decoded with
 * kotlinx.serialization as subtypes of one abstract polymorphic base. A collection embeds its
 * category as a nested object.
 */
package fr.telrobex.common.data.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public abstract class JsonItem {
    /**
     * The "Category" serial name becomes its type discriminator when decoded polymorphically. The
     * label and sectionPath properties have no defaults, so the JSON must supply them, even as
     * null.
     */
    @Serializable
    @SerialName("Category")
    public data class JsonCategory(
        val label: String?,
        @SerialName("section")
        val sectionPath: String?,
        val offer: String? = null,
        @SerialName("kids")
        val isKids: Boolean? = null
    ) : JsonItem()

    @Serializable
    public data class JsonCollection(
        val id: Int,
        val images: List<JsonImage> = emptyList(),
        val label: String?,
        @SerialName("label_edito")
        val labelEdito: String? = null,
        val category: JsonCategory?,
        val description: String,
        val channel: String?,
        val partner: String?,
        val type: String?,
        @SerialName("headline_title")
        val headlineTitle: String? = null,
        @SerialName("marker_piano")
        val markerPiano: JsonMarkerPiano? = null,
        @SerialName("sponsored")
        val isSponsored: Boolean?,
        @SerialName("collection_path")
        val collectionPath: String? = null,
        val offer: String? = null,
        @SerialName("age_min")
        val minAge: Int? = null
    ) : JsonItem()
}
