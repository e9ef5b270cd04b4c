/*
 * Serializable record holding a list of rates with its type and user; the JSON keys "__v" and
 * "_id" are read into v and id.
 */
package fr.telrobex.common.data.models.likedislike

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class JsonLikeDislikeItem(
    @SerialName("__v")
    val v: Int,
    @SerialName("_id")
    val id: String,
    val rates: List<JsonLikeDislike>,
    val type: String,
    val user: String
)
