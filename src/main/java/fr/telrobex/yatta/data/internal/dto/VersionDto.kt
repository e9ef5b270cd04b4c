package fr.telrobex.yatta.data.internal.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One version of a media: its offer and class, its availability and broadcast dates.
 */
@Serializable
data class VersionDto(
    @SerialName("si_id")
    val siId: String? = null,
    val offer: String? = null,
    @SerialName("class")
    val clazz: String? = null,
    @SerialName("begin_date")
    val beginDate: String? = null,
    @SerialName("end_date")
    val endDate: String? = null,
    @SerialName("broadcast_begin_date")
    val broadcastBeginDate: String? = null,
    @SerialName("broadcast_end_date")
    val broadcastEndDate: String? = null,
)
