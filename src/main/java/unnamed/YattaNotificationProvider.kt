/*
 * Builds the Airship notifications for incoming push messages. The arguments returned by
 * onCreateNotificationArguments, carrying the channel and notification id, are what
 * onCreateNotification later receives. onCreateNotification tries to download a big picture whose
 * URL is read from a JSON payload, then uses a picture style when that gives a bitmap and a
 * big-text style otherwise. The companion helpers parse that payload and log JSON and loading
 * errors, returning null, so those failures fall back to the text layout.
 */
package unnamed

import android.app.Notification
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.core.app.NotificationCompat
import com.urbanairship.AirshipConfigOptions
import com.urbanairship.push.PushMessage
import kotlinx.coroutines.runBlocking
import org.json.JSONException
import org.json.JSONObject

/**
 * Yatta Notification Provider.
 */
public class YattaNotificationProvider(
    context: Context,
    configOptions: AirshipConfigOptions,
) : AirshipNotificationProvider(context, configOptions) {

    /**
     * The channel id comes from p("Example Media"), and the !! throws if that is null; the
     * notification id pairs q() with the number NotificationIds.next() returns.
     */
    override fun onCreateNotificationArguments(
        context: Context,
        pushMessage: PushMessage,
    ): NotificationArguments {
        return NotificationArguments.newBuilder(pushMessage)
            .setNotificationChannelId(pushMessage.p("Example Media")!!)
            .setNotificationId(pushMessage.q(), NotificationIds.next())
            .setRequiresLongRunningTask(false)
            .build()
    }

    override fun onNotificationCreated(
        context: Context,
        notification: Notification,
        notificationArguments: NotificationArguments,
    ) {
        // Not used.
    }

    override fun onCreateNotification(
        context: Context,
        notificationArguments: NotificationArguments,
    ): NotificationResult {
        val message = notificationArguments.message
        val builder = NotificationCompat.Builder(
            context,
            message.p("Example Media")!!,
        )
        // Fetched before building, because its result decides which style branch runs below; null
        // means no URL, a parse error or a failed load.
        val bigPictureBitmap = fetchBigPicture(context, message)

        builder.setSmallIcon(IconIds.notificationSmallIcon)
        builder.setContentTitle(message.title)
        builder.setContentText(message.f())

        // Dismisses the notification when the user taps it.
        builder.setAutoCancel(true)

        if (bigPictureBitmap != null) {
            builder
                .setLargeIcon(bigPictureBitmap)
                .setStyle(
                    NotificationCompat.BigPictureStyle()
                        .bigPicture(bigPictureBitmap)
                        .setSummaryText(message.f())
                        .setBigContentTitle(message.title)
                )
        } else {
            // Fallback layout: the bundled large icon plus a big-text style, whose text comes from
            // bigTextOrBody.
            builder.setLargeIcon(
                BitmapFactory.decodeResource(
                    context.resources,
                    IconIds.notificationLargeIcon
                )
            )
                .setColor(0)
                .setStyle(
                    NotificationCompat.BigTextStyle()
                        .setBigContentTitle(message.title)
                        .bigText(bigTextOrBody(message))
                        .setSummaryText(message.z())
                )
        }


        return NotificationResult.notification(builder.build())
    }

    companion object {
        /**
         * Returns null for a null or empty payload without parsing; malformed JSON or a missing
         * big_picture key is logged and also gives null.
         */
        private fun parseBigPictureUrl(payload: String?): String? =
            try {
                payload
                    ?.takeIf { payload.isNotEmpty() }
                    ?.let { JSONObject(it).getString("big_picture") }
            } catch (e: JSONException) {
                AppLogger.e(e, "bigPictureUrl")
                null
            }

        /**
         * Example: y() of {"big_text":"Hello"} yields Hello; {} throws inside parseBigText and is
         * logged, and an empty big_text is rejected by takeUnless, so both cases fall back to f().
         */
        private fun bigTextOrBody(pushMessage: PushMessage): String? =
            pushMessage.y()
                .parseBigText()
                .takeUnless { it.isNullOrEmpty() }
                ?: pushMessage.f()

        private fun String?.parseBigText(): String? =
            try {
                this?.takeIf { it.isNotEmpty() }
                    ?.let { JSONObject(it).getString("big_text") }
            } catch (e: JSONException) {
                AppLogger.e(e, "bigTextFromPlayload")
                null
            }

        private fun fetchBigPicture(context: Context, message: PushMessage): Bitmap? {
            val url = parseBigPictureUrl(message.y()) ?: return null
            return try {
                // Hardware bitmaps are turned off so the decoded image is a software bitmap that
                // toBitmap can hand to the notification builder.
                val request = ImageRequest.Builder(context)
                    .data(url)
                    .allowHardware(false)
                    .build()
                // runBlocking holds the calling thread until the suspending load finishes, since
                // this function must return a finished bitmap.
                val imageResult = runBlocking {
                    SingletonImageLoader.get(context).execute(request)
                }
                // Only a SuccessResult yields a bitmap; any other result type, and any exception
                // thrown above, becomes null.
                when (imageResult) {
                    is SuccessResult -> imageResult.image.toBitmap()
                    else -> null
                }
            } catch (e: Exception) {
                AppLogger.e(e, "getBigPicture")
                null
            }
        }

    }
}
