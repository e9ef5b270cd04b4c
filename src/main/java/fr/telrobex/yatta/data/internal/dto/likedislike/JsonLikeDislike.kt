/*
 * Decodes one JSON rating entry; the keys _id and end_date map to id and endDate, and only endDate
 * may be absent, in which case it is null.
 */
package fr.telrobex.yatta.data.internal.dto.likedislike

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class JsonLikeDislike(
    @SerialName("_id")
    val id: String,
    val content: Int,
    @SerialName("end_date")
    val endDate: Long? = null,
    val rating: Int
)
