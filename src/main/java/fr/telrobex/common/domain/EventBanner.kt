/*
 * Event banner data, with separate phone and pad backgrounds and logos and the colour as Int.
 */
package fr.telrobex.common.domain

data class EventBanner(
    val title: String,
    val phoneBackgroundUrlString: String,
    val padBackgroundUrlString: String,
    val phoneEventLogo: String,
    val padEventLogo: String,
    val labelColor: Int,
    val eventId : String,
    val eventName : String,
)
