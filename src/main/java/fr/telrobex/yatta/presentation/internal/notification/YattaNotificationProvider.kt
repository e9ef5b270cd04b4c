/*
 * Builds the Airship push notifications shown on the device. Airship first calls
 * onCreateNotificationArguments to pick the channel and notification id, then onCreateNotification
 * to build the NotificationCompat notification from those arguments. The message's style payload
 * is a JSON string read for a big picture URL and a big text. When a URL is found, the image is
 * fetched synchronously with Glide and shown in big-picture style; otherwise a bundled large icon
 * and big-text style are used. onNotificationCreated is empty, so nothing is changed after the
 * notification is built.
 */
package fr.telrobex.yatta.presentation.internal.notification

import android.app.Notification
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory

import androidx.core.app.NotificationCompat

import com.bumptech.glide.Glide
import com.urbanairship.AirshipConfigOptions
import com.urbanairship.push.PushMessage
import com.urbanairship.push.notifications.AirshipNotificationProvider
import com.urbanairship.push.notifications.NotificationArguments
import com.urbanairship.push.notifications.NotificationResult
import com.urbanairship.util.NotificationIdGenerator

import fr.telrobex.yatta.R

import java.util.concurrent.ExecutionException

import org.json.JSONException
import org.json.JSONObject

import timber.log.Timber

class YattaNotificationProvider(context: Context, configOptions: AirshipConfigOptions) : AirshipNotificationProvider(context, configOptions) {

    override fun onNotificationCreated(context: Context, notification: Notification, notificationArguments: NotificationArguments) {}

    override fun onCreateNotificationArguments(context: Context, pushMessage: PushMessage): NotificationArguments {
        val builder = NotificationArguments.newBuilder(pushMessage).apply {
            // getNotificationChannel takes CHANNEL_NAME as the channel to use when the message
            // names none; the same call is repeated in onCreateNotification so both steps agree.
            setNotificationChannelId(pushMessage.getNotificationChannel(CHANNEL_NAME)!!)
            // A new id from NotificationIdGenerator for every message keeps pushes that share a
            // tag from replacing one another.
            setNotificationId(pushMessage.notificationTag, NotificationIdGenerator.nextID())
            setRequiresLongRunningTask(false)
        }
        return builder.build()
    }

    override fun onCreateNotification(context: Context, notificationArguments: NotificationArguments): NotificationResult {
        val pushMessage = notificationArguments.message
        val builder = NotificationCompat.Builder(context, pushMessage.getNotificationChannel(CHANNEL_NAME)!!)
        // Blocks this thread until Glide returns the image or fails, and is null when there is no
        // URL or the load failed.
        val bigPicture: Bitmap? = loadBigPicture(context, pushMessage)

        builder.apply {
            setSmallIcon(R.drawable.ic_app_monochromatic)
            setContentTitle(pushMessage.title)
            setContentText(pushMessage.alert)
            setAutoCancel(true)
        }

        if (bigPicture != null) {
            builder.setLargeIcon(bigPicture)
            builder.setStyle(
                NotificationCompat.BigPictureStyle().bigPicture(bigPicture).setSummaryText(pushMessage.alert).setBigContentTitle(pushMessage.title)
            )
        } else {
            // Without a downloaded picture, the bundled large icon stands in, and the expanded
            // view shows text instead.
            builder.setLargeIcon(BitmapFactory.decodeResource(context.resources, R.drawable.ic_notif_large)).setColor(0)
            builder.setStyle(
                NotificationCompat.BigTextStyle().setBigContentTitle(pushMessage.title).bigText(getBigTextOrAlert(pushMessage))
                    .setSummaryText(pushMessage.summary)
            )
        }
        return NotificationResult.notification(builder.build())
    }

    companion object {
        /**
         * Passed as the fallback channel in both notification steps.
         */
        const val CHANNEL_NAME = "France TV"

        private const val BIG_PICTURE_KEY = "big_picture"
        private const val BIG_TEXT_KEY = "big_text"

        /**
         * For a payload {"big_text":"Hi"} this returns "Hi"; a missing key, empty text, or null or
         * empty payload falls back to the alert, which may itself be null.
         */
        private fun getBigTextOrAlert(pushMessage: PushMessage): String? {
            val bigText = extractBigText(pushMessage.stylePayload)
            return if (!bigText.isNullOrEmpty()) {
                bigText
            } else {
                pushMessage.alert
            }
        }

        /**
         * JSONObject.getString throws JSONException both for malformed JSON and for a missing key,
         * so either case is logged and yields null. A null or empty payload returns null without
         * logging.
         */
        private fun extractBigPictureUrl(payload: String?): String? {
            try {
                if (!payload.isNullOrEmpty()) {
                    return JSONObject(payload).getString(BIG_PICTURE_KEY)
                }
            } catch (e: JSONException) {
                Timber.e(e, "bigPictureUrl")
            }
            return null
        }

        /**
         * Same parsing rules as extractBigPictureUrl, reading the big text key instead.
         */
        private fun extractBigText(payload: String?): String? {
            try {
                if (!payload.isNullOrEmpty()) {
                    return JSONObject(payload).getString(BIG_TEXT_KEY)
                }
            } catch (e: JSONException) {
                Timber.e(e, "bigTextFromPlayload")
            }
            return null
        }

        private fun loadBigPicture(context: Context, message: PushMessage): Bitmap? {
            return try {
                val bigPictureUrl = extractBigPictureUrl(message.stylePayload)
                if (bigPictureUrl.isNullOrEmpty()) {
                    null
                } else {
                    // submit().get() waits for the download and decode; only InterruptedException
                    // and ExecutionException are caught below, so any other exception propagates
                    // to the caller.
                    Glide.with(context).asBitmap().load(bigPictureUrl).submit().get()
                }
            } catch (e: InterruptedException) {
                Timber.e(e, "getBigPicture")
                null
            } catch (e: ExecutionException) {
                Timber.e(e, "getBigPicture")
                null
            }
        }
    }
}
