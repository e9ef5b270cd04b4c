/*
 * Decodes a broadcast begin date from the broadcast_begin_date JSON key.
 */
package fr.telrobex.yatta.data.internal.dto.algolia

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A missing key decodes to -1L.
 */
@Serializable
data class DateAlgoliaDto(
    @JvmField
    @SerialName("broadcast_begin_date")
    val broadcastBeginDate : Long = -1L
)
