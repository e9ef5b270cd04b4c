/*
 * Decodes the JSON keys "level_2" and "page"; a missing key gives level 0 or a null page.
 */
package fr.telrobex.yatta.data.internal.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MarkerDataDto(
    @SerialName("level_2") val level: Int = 0,
    @SerialName("page") val page: String? = null
)
