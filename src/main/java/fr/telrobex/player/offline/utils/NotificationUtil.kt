/*
 * Supports download notifications: a numeric id derived from a video id, a tap intent that opens a
 * given activity with that id, and a string resource for each media3 download state.
 */
package fr.telrobex.player.offline.utils

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.media3.exoplayer.offline.Download
import fr.telrobex.player.offline.R

internal object NotificationUtil {

    /**
     * Eight digits at most always fit in an Int; "ab12345678901" gives 12345678 and an id without
     * digits gives 0, so ids sharing their first eight digits, or having none, share a
     * notification id.
     */
    fun buildNotificationId(videoId: String): Int {
        // Keep only the digits of the video id, at most 8 of them
        val digits = videoId.replace("[^0-9]".toRegex(), "")
        return if (digits.isNotEmpty()) {
            digits.substring(0, 8.coerceAtMost(digits.length)).toInt()
        } else {
            0
        }
    }

    fun getPendingIntent(
        context: Context,
        notificationId: Int,
        videoId: String,
        intentClass: Class<*>?
    ): PendingIntent? =
        intentClass?.let {
            val intent = Intent(context, intentClass)
            intent.putExtra("key_extra_video_id", videoId)
            // Using the notification id as request code keeps one PendingIntent per video;
            // FLAG_UPDATE_CURRENT refreshes the extra of an existing one.
            val requestCode = notificationId
            PendingIntent.getActivity(
                context,
                requestCode,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        }

    @SuppressLint("UnsafeOptInUsageError")
    fun getTextIdByState(state: Int): Int = when (state) {
        Download.STATE_REMOVING -> R.string.ftv_offline_notification_removing
        Download.STATE_DOWNLOADING,
        Download.STATE_QUEUED,
        Download.STATE_RESTARTING -> R.string.ftv_offline_notification_downloading
        Download.STATE_FAILED -> R.string.ftv_offline_notification_error
        Download.STATE_STOPPED -> R.string.ftv_offline_notification_downloading_paused
        Download.STATE_COMPLETED -> R.string.ftv_offline_notification_completed
        else -> R.string.ftv_offline_notification_error
    }
}
