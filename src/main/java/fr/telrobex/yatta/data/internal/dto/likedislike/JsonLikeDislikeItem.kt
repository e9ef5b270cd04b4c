/*
 * Decodes a JSON record pairing a type and user with their JsonLikeDislike ratings; the keys __v
 * and _id map to v and id.
 */
package fr.telrobex.yatta.data.internal.dto.likedislike

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every key here is required because no property has a default.
 */
@Serializable
internal data class JsonLikeDislikeItem(
    @SerialName("__v")
    val v: Int,
    @SerialName("_id")
    val id: String,
    val rates: List<JsonLikeDislike>,
    val type: String,
    val user: String
)
