/*
 * Serializable related-videos response: optional label and video, plus a list of possibly null
 * items.
 */
package fr.telrobex.common.data.models

import kotlinx.serialization.Serializable

@Serializable
data class JsonRelatedVideosResponse(
    val label: String?,
    val item: JsonItem.JsonVideo?,
    val items: List<JsonItem?>,
)
