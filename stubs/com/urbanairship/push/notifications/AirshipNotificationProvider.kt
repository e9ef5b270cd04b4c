// Stand-in for the Airship SDK (com.urbanairship, not served by Maven Central): the notification provider that the app extends, with the arguments and result it deals in.
package com.urbanairship.push.notifications

import android.app.Notification
import android.content.Context
import com.urbanairship.AirshipConfigOptions
import com.urbanairship.push.PushMessage
import com.urbanairship.util.NotificationIdGenerator

open class AirshipNotificationProvider(val context: Context, val configOptions: AirshipConfigOptions) {

    open fun onCreateNotificationArguments(context: Context, message: PushMessage): NotificationArguments =
        NotificationArguments.newBuilder(message)
            .setNotificationChannelId(message.getNotificationChannel(DEFAULT_CHANNEL))
            .setNotificationId(message.notificationTag, NotificationIdGenerator.nextID())
            .build()

    open fun onCreateNotification(context: Context, arguments: NotificationArguments): NotificationResult =
        NotificationResult.cancel()

    open fun onNotificationCreated(context: Context, notification: Notification, arguments: NotificationArguments) {}

    companion object {
        const val DEFAULT_CHANNEL = "com.urbanairship.default"
    }
}

class NotificationArguments private constructor(
    val message: PushMessage,
    val notificationChannelId: String?,
    val notificationTag: String?,
    val notificationId: Int,
    val requiresLongRunningTask: Boolean,
) {
    class Builder internal constructor(private val message: PushMessage) {
        private var channelId: String? = null
        private var tag: String? = null
        private var id = 0
        private var longRunning = false

        fun setNotificationChannelId(channelId: String?): Builder = apply { this.channelId = channelId }

        fun setNotificationId(tag: String?, id: Int): Builder = apply { this.tag = tag; this.id = id }

        fun setRequiresLongRunningTask(longRunning: Boolean): Builder = apply { this.longRunning = longRunning }

        fun build() = NotificationArguments(message, channelId, tag, id, longRunning)
    }

    companion object {
        @JvmStatic
        fun newBuilder(message: PushMessage) = Builder(message)
    }
}

class NotificationResult private constructor(val notification: Notification?) {
    companion object {
        @JvmStatic
        fun notification(notification: Notification) = NotificationResult(notification)

        @JvmStatic
        fun cancel() = NotificationResult(null)
    }
}
