package fr.telrobex.common.data.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class JsonItem {
    /**
     * type, marker and marker_piano may be null but have no default, so by default they must
     * appear in the JSON.
     */
    @Serializable
    data class JsonCategory(
        val id: Int,
        val images: List<JsonImage> = emptyList(),
        val type: JsonItemType?,
        val label: String,
        @SerialName("url_complete")
        val path: String,
        @SerialName("label_edito")
        val labelEdito: String? = null,
        @SerialName("headline_title")
        val headlineTitle: String? = null,
        val marker: JsonMarker?,
        @SerialName("marker_piano")
        val markerPiano: JsonMarkerPiano?,
        val parent: JsonCategory? = null
    ) : JsonItem()
}
