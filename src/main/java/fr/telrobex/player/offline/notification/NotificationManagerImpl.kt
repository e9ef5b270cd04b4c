/*
 * Turns download events into system notifications. Completed, deleted and error events post under
 * an id derived from the video id, so each video has its own entry. Paused and waiting-for-network
 * events share one fixed id, so they replace each other. Tap targets come from NotificationUtil,
 * using the class supplied by FtvOfflineManager. The paused notification's buttons send broadcasts
 * to NotificationBroadcastReceiver. Progress and cancellation events post nothing.
 */
package fr.telrobex.player.offline.notification

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import fr.telrobex.player.manager.ImageProvider
import fr.telrobex.player.offline.FtvOfflineManager
import fr.telrobex.player.offline.R
import fr.telrobex.player.offline.model.FtvOfflineState
import fr.telrobex.player.offline.utils.NotificationUtil

/**
 * This class allow to handle notification system for download video
 */
internal open class NotificationManagerImpl(
    private val context: Context,
    private val imageProvider: ImageProvider?,
    private val ftvOfflineManager: FtvOfflineManager
) : NotificationManager {

    companion object {
        /**
         * This is the shared id for the paused and waiting-for-network notifications, so each call
         * replaces whatever either one last showed.
         */
        private const val OFFLINE_FOREGROUND_NOTIFICATION_ID = 3252543
    }

    /**
     * The derived id serves as both the tap intent's request code and the notification id. A later
     * error or delete event for the same video therefore replaces this notification.
     */
    override fun onDownloadCompleted(videoId: String, title: String?, imageUrl: String?) {
        val pendingIntent = NotificationUtil.getPendingIntent(
            context,
            NotificationUtil.buildNotificationId(videoId),
            videoId,
            ftvOfflineManager.pendingIntentClass
        )
        NotificationManagerCompat.from(context).notify(
            context,
            imageProvider,
            NotificationUtil.buildNotificationId(videoId),
            R.drawable.ftv_player_ic_offline_play,
            title,
            context.getString(R.string.ftv_offline_notification_completed),
            contentIntent = pendingIntent,
            imageUrl = imageUrl
        )
    }

    /**
     * This notification has no tap target and no image, only the title and the deleted text.
     */
    override fun onDownloadDeleted(videoId: String, title: String?) {
        NotificationManagerCompat.from(context).notify(
            context,
            imageProvider,
            NotificationUtil.buildNotificationId(videoId),
            R.drawable.ftv_player_ic_download,
            title,
            context.getString(R.string.ftv_offline_notification_deleted)
        )
    }

    override fun onDownloadError(videoId: String, title: String?, imageUrl: String?) {
        val pendingIntent = NotificationUtil.getPendingIntent(
            context,
            NotificationUtil.buildNotificationId(videoId),
            videoId,
            ftvOfflineManager.pendingIntentClass
        )
        NotificationManagerCompat.from(context)
            .notify(
                context,
                imageProvider,
                NotificationUtil.buildNotificationId(videoId),
                R.drawable.ftv_player_ic_download,
                title,
                context.getString(R.string.ftv_offline_notification_error),
                contentIntent = pendingIntent,
                imageUrl = imageUrl
            )
    }

    override fun onDownloadCancelled(
        videoId: String,
        title: String?,
        imageUrl: String?,
        state: FtvOfflineState
    ) = Unit

    /**
     * Builds the broadcast pending intent behind a notification button. The extras carry the video
     * id and the action name, which NotificationBroadcastReceiver reads back.
     */
    private fun getPendingIntentForWorker(
        context: Context,
        videoId: String,
        notificationId: Int,
        action: NotificationBroadcastReceiver.Action
    ): PendingIntent {
        val intent = Intent(
            context, NotificationBroadcastReceiver::class.java
        ).apply {
            putExtra("key_extra_video_id", videoId)
            putExtra("key_extra_notif_action", action.name)
        }

        // FLAG_UPDATE_CURRENT replaces the extras of an existing matching pending intent, so each
        // repost carries the current video id. FLAG_IMMUTABLE prevents the intent from being
        // filled in when it is sent.
        val pendingFlags = PendingIntent.FLAG_UPDATE_CURRENT or
                PendingIntent.FLAG_IMMUTABLE

        // Every button targets the same receiver, and extras are not compared when matching
        // pending intents. The request code alone therefore keeps the resume and cancel intents
        // apart; with equal codes the second would overwrite the first one's extras.
        return PendingIntent.getBroadcast(context, notificationId, intent, pendingFlags)
    }

    override fun onDownloadProgress(
        videoId: String,
        title: String?,
        progress: Int,
        imageUrl: String?,
        downloadedBytes: Long
    ) = Unit

    /**
     * Uses the shared id, so it replaces a waiting-for-network notification. It is ongoing so it
     * cannot be swiped away, and no byte count is shown.
     */
    override fun onDownloadPaused(videoId: String, title: String?, progress: Int, imageUrl: String?) {
        val pendingIntent = NotificationUtil.getPendingIntent(
            context,
            OFFLINE_FOREGROUND_NOTIFICATION_ID,
            videoId,
            ftvOfflineManager.pendingIntentClass
        )
        // Resume uses request code 1 and cancel uses request code 3, which keeps their pending
        // intents distinct. Resume restarts all downloads, while cancel targets only this video.
        NotificationManagerCompat.from(context).notify(
            context,
            imageProvider,
            OFFLINE_FOREGROUND_NOTIFICATION_ID,
            R.drawable.ftv_player_ic_download,
            title,
            context.getString(R.string.ftv_offline_notification_downloading_paused),
            contentIntent = pendingIntent,
            imageUrl = imageUrl,
            progress = progress,
            actions = listOf(
                NotificationCompat.Action(
                    0,
                    context.getString(R.string.ftv_offline_notification_resume),
                    getPendingIntentForWorker(
                        context = context,
                        videoId = videoId,
                        notificationId = 1,
                        action = NotificationBroadcastReceiver.Action.RESUME
                    ),
                ),
                NotificationCompat.Action(
                    0,
                    context.getString(R.string.ftv_offline_notification_cancel),
                    getPendingIntentForWorker(
                        context = context,
                        videoId = videoId,
                        notificationId = 3,
                        action = NotificationBroadcastReceiver.Action.CANCEL_CURRENT
                    )
                )
            ),
            byteDownloaded = null,
            ongoing = true
        )
    }

    /**
     * Replaces the paused notification under the shared id. It has no buttons and is not ongoing,
     * so the user can dismiss it.
     */
    override fun onWaitingForNetwork(videoId: String, title: String?, progress: Int, imageUrl: String?) {
        val pendingIntent = NotificationUtil.getPendingIntent(
            context,
            OFFLINE_FOREGROUND_NOTIFICATION_ID,
            videoId,
            ftvOfflineManager.pendingIntentClass
        )
        NotificationManagerCompat.from(context).notify(
            context,
            imageProvider,
            OFFLINE_FOREGROUND_NOTIFICATION_ID,
            R.drawable.ftv_player_ic_download,
            title,
            context.getString(R.string.ftv_offline_notification_waiting_for_network),
            contentIntent = pendingIntent,
            imageUrl = imageUrl
        )
    }
}
