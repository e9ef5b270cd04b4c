package fr.telrobex.common.data.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class JsonItem {
    /**
     * A region without an images key still decodes, with an empty list.
     */
    @Serializable
    data class JsonRegion(
        val id: Int,
        val images: List<JsonImage> = emptyList(),
        val label: String,
        @SerialName("region_path")
        val path: String
    ): JsonItem()

    /**
     * markerPiano and synopsis have no default, so decoding fails when their keys are absent; an
     * explicit null is accepted.
     */
    @Serializable
    data class JsonSectionItem (
        val id: Int,
        val type: JsonItemType,
        val label: String,
        @SerialName("url_complete")
        val urlComplete: String? = null,
        @SerialName("section_path")
        val sectionPath: String,
        val images: List<JsonImage> = emptyList(),
        @SerialName("marker_piano")
        val markerPiano: JsonMarkerPiano?,
        @SerialName("call_to_action")
        val callToAction: String? = null,
        @SerialName("call_to_action_url")
        val callToActionUrl: String? = null,
        @SerialName("headline_title")
        val headlineTitle: String? = null,
        @SerialName("label_edito")
        val labelEdito: String? = null,
        val synopsis: String?
    ): JsonItem()
}
