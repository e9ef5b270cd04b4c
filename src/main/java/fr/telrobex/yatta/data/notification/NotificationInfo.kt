/*
 * Holds an event's notification texts, logo resource and the pair of tags for its essential and
 * full-news subscriptions.
 */
package fr.telrobex.yatta.data.notification

data class NotificationInfo(
    val eventTitle: String,
    val essentialTitle: String,
    val essentialDesc: String,
    val actualityTitle: String,
    val actualityDesc: String,
    val eventLogoRes: Int,
    val essentialAirshipTag: NotifAirshipTag,
    val actualityAirShipTag: NotifAirshipTag,
    val hideGroupTitleAndLogo: Boolean = false,
)
