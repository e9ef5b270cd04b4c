/*
 * Serializable metadata carrying an optional recommendation identifier, null when absent.
 */
package fr.telrobex.yatta.data.video.entity.get

import kotlinx.serialization.Serializable

@Serializable
data class MetadataDto(
    val idRecommendation: String? = null,
)
