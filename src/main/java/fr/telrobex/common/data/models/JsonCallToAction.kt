/*
 * Models a call to action whose text and URL are optional; marker and markerPiano have no
 * defaults, so under default Json settings both keys must appear, though markerPiano may be null.
 */
package fr.telrobex.common.data.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class JsonCallToAction(
    @SerialName("call_to_action") val callToAction : String? = null,
    @SerialName("call_to_action_url") val callToActionUrl : String? = null,
    val marker : JsonMarker,
    @SerialName("marker_piano") val markerPiano : JsonMarkerPiano?
)
