/*
 * Builds download notifications on the "download_channel" channel and posts them. notify takes the
 * optional large image from the ImageProvider and passes everything to build. It then shows the
 * result under the given id, so posting again with the same id replaces the earlier notification.
 */
package fr.telrobex.player.offline.notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.PendingIntent
import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import fr.telrobex.player.manager.ImageProvider
import fr.telrobex.player.offline.R
import fr.telrobex.player.offline.utils.OfflineUtil
import fr.telrobex.player.util.DeviceUtil

/**
 * Each optional argument is applied only when non-null. An omitted title, image, tap target,
 * progress or byte count leaves that part of the notification unset.
 */
internal fun NotificationManagerCompat.build(
    context: Context,
    icon: Int,
    title: String?,
    text: String,
    contentIntent: PendingIntent? = null,
    bitmap: Bitmap? = null,
    progress: Int? = null,
    actions: List<NotificationCompat.Action>? = null,
    byteDownloaded: Long? = null,
    ongoing: Boolean = false
): Notification {

    val builder = NotificationCompat.Builder(
        context,
        "download_channel"
    )
        .setSmallIcon(icon)
        .setContentText(text)
        .setOngoing(ongoing)

    title?.let(builder::setContentTitle)
    bitmap?.let(builder::setLargeIcon)
    contentIntent?.let(builder::setContentIntent)
    progress?.let {
        // Progress is a determinate percentage on a fixed 0–100 scale; for example, 42 fills 42%
        // of the bar.
        builder.setProgress(100, it, false)
    }
    byteDownloaded?.let {
        // The downloaded byte count is shown as a formatted size label in the subtext.
        builder.setSubText(OfflineUtil.getFileSizeLabel(it))
    }

    builder.priority = NotificationCompat.PRIORITY_DEFAULT

    // Notification channels exist only from Android O. Creating a channel with an id that already
    // exists does not duplicate it, so this can run on every build.
    if (DeviceUtil.hasSdkVersion(Build.VERSION_CODES.O)) {
        val downloadChannel = NotificationChannel(
            "download_channel",
            context.getString(R.string.ftv_offline_notification_channel_name),
            android.app.NotificationManager.IMPORTANCE_LOW
        )
        createNotificationChannel(downloadChannel)
        builder.setChannelId("download_channel")
    }
    // Buttons appear in the order of the list.
    actions?.forEach { action ->
        builder.addAction(action)
    }

    return builder
        .build()
}

internal fun NotificationManagerCompat.notify(
    context: Context,
    imageProvider: ImageProvider?,
    notificationId: Int,
    icon: Int,
    title: String?,
    text: String,
    contentIntent: PendingIntent? = null,
    imageUrl: String? = null,
    progress: Int? = null,
    actions: List<NotificationCompat.Action>? = null,
    byteDownloaded: Long? = null,
    ongoing: Boolean = false
) {
    // The large image comes only from the in-memory lookup. With no provider the notification has
    // no large icon.
    val notification = build(
        context = context,
        icon = icon,
        title = title,
        text = text,
        contentIntent = contentIntent,
        bitmap = imageProvider?.getNotificationImageFromRam(imageUrl),
        progress = progress,
        actions = actions,
        byteDownloaded = byteDownloaded,
        ongoing = ongoing
    )

    notify(notificationId, notification)
}
