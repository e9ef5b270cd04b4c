/*
 * Raw Piano marker property maps from JSON, where both the maps and their values may be null;
 * mapToMarker decides whether they form a MarkerPiano.
 */
package fr.telrobex.common.data.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class JsonMarkerPiano(
    @SerialName("contextual_properties") val contextualProperties: Map<String, String?>?,
    @SerialName("additional_properties") val additionalProperties: Map<String, String?>?
)
