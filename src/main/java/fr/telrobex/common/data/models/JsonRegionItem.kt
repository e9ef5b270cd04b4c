/*
 * Serializable region entry: path and marker must be non-null, while images and markerPiano may be
 * null.
 */
package fr.telrobex.common.data.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class JsonRegionItem(
        @SerialName("region_path") val path: String,
        val images: List<JsonImage>?,
        val marker: JsonMarker,
        @SerialName("marker_piano") val markerPiano: JsonMarkerPiano?
)
