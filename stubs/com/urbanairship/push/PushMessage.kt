// Stand-in for the Airship SDK (com.urbanairship, not served by Maven Central): a push message, read from the data of the push.
package com.urbanairship.push

class PushMessage(private val data: Map<String, String>) {
    val alert: String? get() = data[EXTRA_ALERT]
    val title: String? get() = data[EXTRA_TITLE]
    val summary: String? get() = data[EXTRA_SUMMARY]
    val notificationTag: String? get() = data[EXTRA_NOTIFICATION_TAG]
    val stylePayload: String? get() = data[EXTRA_STYLE]
    val canonicalPushId: String? get() = data[EXTRA_PUSH_ID]

    /** The link the push carries, if any. */
    val deepLink: String? get() = data[EXTRA_DEEP_LINK]

    /** The channel the push names, else [defaultChannel]. */
    fun getNotificationChannel(defaultChannel: String?): String? = data[EXTRA_NOTIFICATION_CHANNEL] ?: defaultChannel

    companion object {
        const val EXTRA_ALERT = "com.urbanairship.push.ALERT"
        const val EXTRA_TITLE = "com.urbanairship.title"
        const val EXTRA_SUMMARY = "com.urbanairship.summary"
        const val EXTRA_NOTIFICATION_TAG = "com.urbanairship.notification_tag"
        const val EXTRA_NOTIFICATION_CHANNEL = "com.urbanairship.notification_channel"
        const val EXTRA_STYLE = "com.urbanairship.style"
        const val EXTRA_PUSH_ID = "com.urbanairship.push.CANONICAL_PUSH_ID"
        const val EXTRA_DEEP_LINK = "deep_link"
    }
}

/** A notification that was posted for a push. */
class NotificationInfo(val message: PushMessage, val notificationId: Int, val notificationTag: String?)
