/*
 * Serializable rating record for one content and type; end_date may be omitted in input and then
 * defaults to null.
 */
package fr.telrobex.common.domain.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class LikeDislikeDTO(
    val content: Int,
    @SerialName("end_date") val endDate: Long? = null,
    val type: String,
    val rating: Int
)
