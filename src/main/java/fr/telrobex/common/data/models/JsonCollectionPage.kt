/*
 * Holds one collection page decoded by kotlinx.serialization, keeping the cursor, subtitle and
 * piano marker null when JSON supplies null.
 */
package fr.telrobex.common.data.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The JSON keys subtitle and marker_piano map to camelCase properties, and the items list may hold
 * null entries.
 */
@Serializable
data class JsonCollectionPage(
    val label: String,
    @SerialName("subtitle") val subTitle: String?,
    val description: String,
    val images: List<JsonImage>,
    val cursor: JsonCursor?,
    val items: List<JsonItem?>,
    val marker: JsonMarker,
    @SerialName("marker_piano") val markerPiano: JsonMarkerPiano?,
)
