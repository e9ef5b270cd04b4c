/*
 * Serializable data class decoded from JSON whose channel path and URL come from differently named
 * keys.
 */
package fr.telrobex.common.data.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class JsonCompositeItem(
    @SerialName("channel_path")
    val path: String,
    @SerialName("channel_url")
    val channel: String?,
    val images: List<JsonImage>?,
    val type: String?,
    val marker: JsonMarker?,
    @SerialName("marker_piano")
    val markerPiano: JsonMarkerPiano?,
)
