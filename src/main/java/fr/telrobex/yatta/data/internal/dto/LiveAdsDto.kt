/*
 * Holds flags decoded by kotlinx.serialization, each kept as a String rather than a Boolean; any
 * key missing from the JSON decodes to "false".
 */
package fr.telrobex.yatta.data.internal.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class LiveAdsDto(
    @SerialName("france-2") val france2: String = "false",
    @SerialName("france-3") val france3: String = "false",
    @SerialName("france-4") val france4: String = "false",
    @SerialName("france-5") val france5: String = "false",
    @SerialName("france-o") val franceO: String = "false",
    @SerialName("serie") val serie: String = "false",
    @SerialName("documentaire") val docs: String = "false",
)
