/*
 * Wraps a replay date range read from the JSON key "replay", which stays null when that key is
 * missing.
 */
package fr.telrobex.yatta.data.internal.dto.algolia

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RangeAlgoliaDto(
    @SerialName("replay")
    val replayDate: RangeDateAlgoliaDto? = null,
)
