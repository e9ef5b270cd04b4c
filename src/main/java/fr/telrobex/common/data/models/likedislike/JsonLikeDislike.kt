/*
 * Holds one like/dislike record read from JSON, mapping the "_id" and "end_date" keys; the end
 * date may be absent.
 */
package fr.telrobex.common.data.models.likedislike

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class JsonLikeDislike(
    @SerialName("_id")
    val id: String,
    val content: Int,
    @SerialName("end_date")
    val endDate: Long? = null,
    val rating: Int
)
