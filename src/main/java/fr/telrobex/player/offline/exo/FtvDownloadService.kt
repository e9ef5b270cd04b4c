/*
 * Runs the Media3 download service for offline content. It uses the DownloadManager held by the
 * shared FtvOfflineManagerImpl and a PlatformScheduler that lets the framework resume work once
 * requirements are met. The foreground notification describes only the first download in the list.
 * Its title and image come from the FtvDownloaderData decoded from the request bytes, its text
 * comes from the download state, and its tap intent is built from the video id.
 */
package fr.telrobex.player.offline.exo

import android.annotation.SuppressLint
import android.app.Notification
import android.os.Parcel
import android.os.Parcelable
import androidx.core.app.NotificationManagerCompat
import androidx.media3.exoplayer.offline.Download
import androidx.media3.exoplayer.offline.DownloadManager
import androidx.media3.exoplayer.offline.DownloadService
import androidx.media3.exoplayer.scheduler.PlatformScheduler
import fr.telrobex.player.offline.FtvOffline
import fr.telrobex.player.offline.FtvOfflineManagerImpl
import fr.telrobex.player.offline.R
import fr.telrobex.player.offline.notification.build
import fr.telrobex.player.offline.utils.NotificationUtil
import fr.telrobex.player.util.logger.Log

/**
 * Service that handles downloads.
 */
@SuppressLint("UnsafeOptInUsageError")
class FtvDownloadService : DownloadService(DOWNLOAD_NOTIFICATION_ID) {

    companion object {
        /**
         * Passed to the DownloadService constructor as the id of the foreground notification.
         */
        private const val DOWNLOAD_NOTIFICATION_ID = 3252543
    }

    override fun getDownloadManager(): DownloadManager {
        // The cast requires FtvOffline.with to return FtvOfflineManagerImpl, and any other
        // implementation throws ClassCastException here.
        val ftvOffline = FtvOffline.with(applicationContext) as FtvOfflineManagerImpl
        return ftvOffline.downloadManager
    }

    override fun getForegroundNotification(downloads: MutableList<Download>, notMetRequirements: Int): Notification {
        val download = downloads.firstOrNull()
        // With no download to describe, a notification with no title and the error text is
        // returned, because a foreground notification is still required.
        if (download == null) {
            return NotificationManagerCompat.from(this).build(
                context = this@FtvDownloadService,
                icon = R.drawable.ftv_player_ic_download,
                title = null,
                text = getString(R.string.ftv_offline_notification_error)
            )
        }

        val data = parseDownloaderData(download.request.data)
        // No content intent is set when the data cannot be decoded or carries no video id.
        val pendingIntent = data?.ftvVideo?.value?.let {
            NotificationUtil.getPendingIntent(
                context = this,
                notificationId = NotificationUtil.buildNotificationId(it),
                videoId = it,
                intentClass = FtvOffline.with(context = this).pendingIntentClass
            )
        }

        val notificationImage =
            FtvOffline.with(applicationContext).getNotificationImageFromRam(data?.imageUrl)

        // Progress is truncated to an integer percentage from the first download only.
        return NotificationManagerCompat.from(this).build(
            context = this@FtvDownloadService,
            icon = R.drawable.ftv_player_ic_download,
            title = data?.title,
            text = getString(NotificationUtil.getTextIdByState(download.state)),
            contentIntent = pendingIntent,
            bitmap = notificationImage,
            progress = download.percentDownloaded.toInt()
        )
    }

    override fun getScheduler(): PlatformScheduler {
        // 1 is the JobScheduler job id used by this scheduler, so other jobs of the app must not
        // use the same id.
        return PlatformScheduler(this, 1)
    }

    /**
     * Restores the [FtvDownloaderData] stored as parcel bytes in a download request.
     */
    private fun parseDownloaderData(bytes: ByteArray): FtvDownloaderData? {
        // Decodes the same way as in FtvDownloadManagerListener. The bytes are unmarshalled, the
        // position is reset to 0, and the CREATOR found by reflection rebuilds the object. Any
        // exception is logged and gives null.
        val parcelable: Parcelable? = try {
            val parcel = Parcel.obtain().apply {
                unmarshall(bytes, 0, bytes.size)
                setDataPosition(0)
            }
            @Suppress("UNCHECKED_CAST")
            val creator = FtvDownloaderData::class.java.getField("CREATOR").get(null) as Parcelable.Creator<Parcelable>
            val result = creator.createFromParcel(parcel)
            parcel.recycle()
            result
        } catch (e: Exception) {
            Log.e("DataUtil", "Unable to convert from bytes $bytes ${e.stackTrace}")
            null
        }
        return parcelable as FtvDownloaderData?
    }
}
