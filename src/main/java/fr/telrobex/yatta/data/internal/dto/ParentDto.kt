package fr.telrobex.yatta.data.internal.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Parent block of an item; it may itself have a parent.
 */
@Serializable
data class ParentDto(
    val label: String? = null,
    val url: String? = null,
    @SerialName("class") val clazz: String? = null,
    @SerialName("broadcast_box") val broadcastBox: String? = null,
    @SerialName("media_image") val image: MediaDto? = null,
    val type: String? = null,
    val markers: List<MarkerDto>? = null,
    val parent: ParentDto? = null
)
