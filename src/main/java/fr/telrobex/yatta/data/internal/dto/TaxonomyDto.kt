/*
 * Holds a taxonomy entry decoded with kotlinx.serialization, with SerialName mapping the
 * snake_case JSON keys to camelCase properties.
 */
package fr.telrobex.yatta.data.internal.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so a missing key still decodes, and an absent id becomes -1.
 */
@Serializable
data class TaxonomyDto(
    val id: Int = -1,
    val type: String? = null,
    val label: String? = null,
    @SerialName("url_complete")
    val urlComplete: String? = null,
    val url: String? = null,
    @SerialName("media_image")
    val mediaImage: MediaImageDto? = null,
    @SerialName("headline_title")
    val headlineTitle: String? = null,
)
