/*
 * Carries what a home-screen event banner needs, with separate phone and pad backgrounds and
 * logos.
 */
package fr.telrobex.common.domain

data class HomeEventBanner(
    val title: String,
    val phoneBackgroundUrlString: String,
    val padBackgroundUrlString: String,
    val phoneEventLogo: String,
    val padEventLogo: String,
    val pictoIconColor: Int,
    val labelColor: Int,
    val eventId: String,
    val eventName: String,
)
