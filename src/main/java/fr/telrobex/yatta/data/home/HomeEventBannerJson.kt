/*
 * Serializable home banner payload read from remote config. Every field is kept as a raw string,
 * including labelColor, until the repository maps it.
 */
package fr.telrobex.yatta.data.home

import kotlinx.serialization.Serializable

@Serializable
data class HomeEventBannerJson(
    val title: String,
    val phoneBackgroundUrlString: String,
    val padBackgroundUrlString: String,
    val phoneEventLogo: String,
    val padEventLogo: String,
    val labelColor: String,
    val eventId: String,
    val eventName: String
)
