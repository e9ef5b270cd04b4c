/*
 * Holds one interest entry decoded with kotlinx.serialization; @SerialName maps snake_case JSON
 * keys onto the camelCase properties.
 */
package fr.telrobex.common.data.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * callToAction, callToActionUrl and labelEdito default to null, so their keys may be absent; type
 * stays a plain String, so any text decodes.
 */
@Serializable
data class JsonInterestsItem(
    val id: Int,
    val type: String,
    val label: String,
    @SerialName("url_complete") val urlComplete: String?,

    val images: List<JsonImage>?,

    @SerialName("integral_counter") val integralCounter: Int?,
    val marker: JsonMarker?,
    @SerialName("marker_piano") val markerPiano: JsonMarkerPiano?,
    @SerialName("call_to_action") val callToAction: String? = null,
    @SerialName("call_to_action_url") val callToActionUrl: String? = null,

    val synopsis: String?,
    @SerialName("headline_title") val headlineTitle: String?,

    @SerialName("label_edito") val labelEdito: String? = null
)
