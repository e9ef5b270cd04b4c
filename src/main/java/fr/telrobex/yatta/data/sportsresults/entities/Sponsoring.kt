/*
 * Serializable sponsor details. Each field is nullable and defaults to an empty string or false
 * when its key is absent.
 */
package fr.telrobex.yatta.data.sportsresults.entities

import kotlinx.serialization.Serializable

@Serializable
data class Sponsoring(
    val sponsorName: String? = "",
    val url: String? = "",
    val image: String? = "",
    val enabled: Boolean? = false,
)
