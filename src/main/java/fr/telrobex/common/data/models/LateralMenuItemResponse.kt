/*
 * Decodes one lateral menu entry from JSON, with its pictograms nested in
 * LateralMenuImageResponse; every field, and each value in the marker map, may be null.
 */
package fr.telrobex.common.data.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class LateralMenuItemResponse(
    val label: String?,
    val type: LateralMenuItemTypeResponse?,
    val slug: String?,
    @SerialName("url_complete")
    val urlComplete: String?,
    val images: LateralMenuImageResponse?,
    @SerialName("marker_piano")
    val markerPiano: Map<String, String?>?,
)
