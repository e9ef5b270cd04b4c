/*
 * Holds the titles, descriptions, logo resource and NotificationId tags for an event's essential
 * and actuality notifications.
 */
package unnamed

data class NotificationInfo(
    val eventTitle: String,
    val essentialTitle: String,
    val essentialDesc: String,
    val actualityTitle: String,
    val actualityDesc: String,
    val eventLogoRes: Int,
    val essentialAirshipTag: NotificationId,
    val actualityAirShipTag: NotificationId,
    val hideGroupTitleAndLogo: Boolean = false
)
