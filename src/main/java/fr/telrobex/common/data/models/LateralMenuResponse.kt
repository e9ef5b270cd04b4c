/*
 * Root menu payload: a nullable piano_zone string and item groups, which default to empty when
 * absent.
 */
package fr.telrobex.common.data.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class LateralMenuResponse(
    @SerialName("piano_zone")
    val pianoZone: String?,
    val items: List<LateralMenuItemsResponse> = emptyList(),
)
