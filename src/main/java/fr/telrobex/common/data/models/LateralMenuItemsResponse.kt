/*
 * One lateral menu group, read from JSON keys "top", "middle" and "bottom"; each list is nullable
 * and has no default value.
 */
package fr.telrobex.common.data.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class LateralMenuItemsResponse(
    @SerialName("top")
    val topItems: List<LateralMenuItemResponse>?,
    @SerialName("middle")
    val middleItems: List<LateralMenuItemResponse>?,
    @SerialName("bottom")
    val bottomItems: List<LateralMenuItemResponse>?,
)
