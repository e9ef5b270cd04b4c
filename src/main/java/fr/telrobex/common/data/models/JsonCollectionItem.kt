/*
 * Serializable item whose fields are all nullable; type, id, label and labelEdito are private, so
 * code outside the class cannot read them.
 */
package fr.telrobex.common.data.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * SerialName maps the JSON keys collection_path, label_edito and marker_piano to camelCase
 * properties.
 */
@Serializable
data class JsonCollectionItem(
    private val type: String?,
    private val id: Int?,
    @SerialName("collection_path")
    val collectionPath: String?,
    private val label: String?,
    @SerialName("label_edito")
    private val labelEdito: String?,
    val description: String?,
    val images: List<JsonImage>?,
    val subtitle: String?,
    val marker: JsonMarker?,
    @SerialName("marker_piano")
    val markerPiano: JsonMarkerPiano?
)
