/*
 * Decoded tag entry whose properties are all nullable, with snake_case JSON keys renamed to
 * camelCase properties.
 */
package fr.telrobex.common.data.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class JsonTagItem(
    @SerialName("tag_path")
    val tagPath: String?,
    @SerialName("marker_piano")
    val markerPiano: JsonMarkerPiano?,
    val id: Int?,
    val label: String?,
    val type: String?
)
