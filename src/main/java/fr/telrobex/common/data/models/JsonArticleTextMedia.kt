/*
 * Serializable media attached to an article block, where id is required and every other field
 * defaults to null.
 */
package fr.telrobex.common.data.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class JsonArticleTextMedia(
    val id: Int,
    val title: String? = null,
    val description: String? = null,
    val credit: String? = null,
    val images: List<JsonImage>? = null,
    @SerialName("si_id")
    val siId: String? = null,
    val embed: String? = null
)
