/*
 * Serializable model of one results section; its widgets are nested as a list.
 */
package fr.telrobex.yatta.data.sportsresults.entities

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The JSON key universalink is read into universalLink, and every property accepts null.
 */
@Serializable
data class SportsData(
    val title: String?,
    val type: String?,
    @SerialName("universalink")
    val universalLink: String?,
    val subtitle: String?,
    val widget: List<Widget>?
)
