/*
 * Decoded shape of one channel entry, read from JSON with kotlinx.serialization.
 */
package fr.telrobex.common.data.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The JSON key channel_path fills path; path and marker have no defaults, so both keys must be
 * present.
 */
@Serializable
data class JsonChannelItem(
    @SerialName("channel_path")
    val path: String,
    val images: List<JsonImage>?,
    val synopsis: String?,
    val marker: JsonMarker,
    @SerialName("marker_piano")
    val markerPiano: JsonMarkerPiano?,
    val offer: String?,
)
