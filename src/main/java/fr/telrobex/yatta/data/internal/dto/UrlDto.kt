package fr.telrobex.yatta.data.internal.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The sizes of one image pattern.
 */
@Serializable
data class UrlDto(
    val small: String? = null,
    val medium: String? = null,
    val large: String? = null,
    @SerialName("xlarge")
    val xLarge: String? = null,
    @SerialName("xxlarge")
    val xxLarge: String? = null,
)
