/*
 * Holds a date range's begin_date and end_date as Longs; a missing key decodes to -1.
 */
package fr.telrobex.yatta.data.internal.dto.algolia

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RangeWebDateAlgoliaDto(
    @SerialName("begin_date")
    val beginDate: Long = -1,
    @SerialName("end_date")
    val endDate: Long = -1
)
