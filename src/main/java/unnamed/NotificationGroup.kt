/*
 * Immutable value grouping notifications under a title and image; hideTitleAndLogo defaults to
 * false.
 */
package unnamed

data class NotificationGroup(val title: String, val image: Int, val notificationList: List<Notification2>, val hideTitleAndLogo: Boolean = false)
