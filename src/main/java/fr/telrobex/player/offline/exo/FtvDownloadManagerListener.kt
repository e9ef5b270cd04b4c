/*
 * Translates Media3 DownloadManager callbacks into offline state changes. Each handled event
 * writes a new FtvOfflineState through FtvOfflineDownloadTracker, which also notifies its
 * observers, and then asks NotificationManager for the matching notification. Titles and images
 * come from the FtvDownloaderData kept as parcel bytes in each download request, decoded again on
 * every event by parseDownloaderData. Removal takes two steps: STATE_REMOVING records Deleting or
 * Canceling from the last stored state, and onDownloadRemoved then deletes the row.
 */
package fr.telrobex.player.offline.exo

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import androidx.media3.exoplayer.offline.Download
import androidx.media3.exoplayer.offline.DownloadManager
import fr.telrobex.player.core.error.FtvPlayerError
import fr.telrobex.player.offline.database.FtvOfflineDownloadTracker
import fr.telrobex.player.offline.model.FtvOfflineState
import fr.telrobex.player.offline.notification.NotificationManager
import fr.telrobex.player.util.logger.Log

/**
 * Listener that will listen for exo download state events
 */
@SuppressLint("UnsafeOptInUsageError")
class FtvDownloadManagerListener(
    private val downloadTracker: FtvOfflineDownloadTracker,
    private val notificationManager: NotificationManager
) :
    DownloadManager.Listener {

        @SuppressLint("UnsafeOptInUsageError")
        override fun onDownloadChanged(
            downloadManager: DownloadManager,
            download: Download,
            finalException: Exception?
        ) {
            // States not listed below, such as stopped or restarting, are ignored.
            when (download.state) {
                Download.STATE_QUEUED -> {
                    // A queued download is recorded only when the manager is held back by unmet
                    // requirements, and an ordinary queued download keeps its previous state. The
                    // bytes downloaded so far are stored as size.
                    if (downloadManager.isWaitingForRequirements) {
                        downloadTracker.put(
                            download.request.id,
                            FtvOfflineState.WaitingForNetwork,
                            progress = download.percentDownloaded.toInt(),
                            downloadedBytes = download.bytesDownloaded,
                            size = download.bytesDownloaded
                        )
                        val data = parseDownloaderData(download.request.data)
                        notificationManager.onWaitingForNetwork(
                            download.request.id,
                            data?.title,
                            download.percentDownloaded.toInt(),
                            data?.imageUrl
                        )
                    }
                }

                Download.STATE_DOWNLOADING -> {
                    // Only the state is passed, so progress and size go to the helper as -1
                    // through the tracker defaults.
                    downloadTracker.put(download.request.id, FtvOfflineState.Downloading)
                }

                Download.STATE_COMPLETED -> {
                    // download completed
                    val data = parseDownloaderData(download.request.data)
                    // For a completed download, bytesDownloaded is stored as the final size.
                    downloadTracker.put(
                        download.request.id,
                        FtvOfflineState.Completed,
                        progress = download.percentDownloaded.toInt(),
                        downloadedBytes = download.bytesDownloaded,
                        size = download.bytesDownloaded
                    )
                    notificationManager.onDownloadCompleted(download.request.id, data?.title, data?.imageUrl)
                }

                Download.STATE_FAILED -> {
                    val data = parseDownloaderData(download.request.data)

                    // The failure is recorded with the generic offline error code and the DOWNLOAD
                    // step. finalException is not passed on, so the stored state does not carry
                    // its cause.
                    downloadTracker.put(
                        download.request.id,
                        FtvOfflineState.Failed(
                            FtvPlayerError.FtvPlayerOfflineError.message,
                            errorCode = FtvPlayerError.FtvPlayerOfflineError.code,
                            step = FtvOfflineState.FailureStep.DOWNLOAD
                        )
                    )

                    notificationManager.onDownloadError(download.request.id, data?.title, data?.imageUrl)
                }

                Download.STATE_REMOVING -> {
                    // This state is read before it is overwritten, and it decides both the
                    // notification and the new state.
                    val lastState = downloadTracker.getState(download.request.id)

                    // With no stored state, no cancel notification is shown, and the else branch
                    // below records Canceling.
                    lastState?.let {
                        val data = parseDownloaderData(download.request.data)
                        notificationManager.onDownloadCancelled(
                            download.request.id,
                            data?.title,
                            data?.imageUrl,
                            it
                        )
                    }

                    // Removing a completed or already deleting item counts as a deletion. Any
                    // other state, such as Downloading or Paused, counts as cancelling an
                    // unfinished download.
                    val newState = when (lastState) {
                        FtvOfflineState.Completed, FtvOfflineState.Deleting -> FtvOfflineState.Deleting
                        else -> FtvOfflineState.Canceling
                    }
                    downloadTracker.put(download.request.id, newState)
                }

                else -> {}
            }
        }

        override fun onDownloadRemoved(downloadManager: DownloadManager, download: Download) {
            // delete returns false and sends no update when the row is already gone, but the
            // deleted notification is shown either way.
            downloadTracker.delete(download.request.id)
            val data = parseDownloaderData(download.request.data)
            notificationManager.onDownloadDeleted(download.request.id, data?.title)
        }

        override fun onDownloadsPausedChanged(downloadManager: DownloadManager, downloadsPaused: Boolean) {
            // Only the switch to paused is handled, and resuming leaves stored states unchanged
            // here.
            if (downloadsPaused) {
                // We want to pause only started downloads and not downloads waiting in queue
                downloadManager.currentDownloads
                    .forEach { download ->
                        // Only pause started downloads
                        if (download.state == Download.STATE_DOWNLOADING) {
                            // Each paused download keeps its current progress, and the bytes
                            // downloaded so far are stored as size.
                            downloadTracker.put(
                                download.request.id,
                                FtvOfflineState.Paused,
                                progress = download.percentDownloaded.toInt(),
                                downloadedBytes = download.bytesDownloaded,
                                size = download.bytesDownloaded
                            )

                            val data = parseDownloaderData(download.request.data)
                            notificationManager.onDownloadPaused(
                                download.request.id,
                                data?.title,
                                download.percentDownloaded.toInt(),
                                data?.imageUrl
                            )
                        }
                    }
            }
        }

        /**
         * Restores the [FtvDownloaderData] stored as parcel bytes in a download request.
         */
        private fun parseDownloaderData(bytes: ByteArray): FtvDownloaderData? {
            // Any exception while decoding is logged and yields null. Callers then pass a null
            // title and image to the notifications.
            val parcelable: Parcelable? = try {
                val parcel = Parcel.obtain().apply {
                    unmarshall(bytes, 0, bytes.size)
                    // unmarshall leaves the read position at the end of the data, so it is reset
                    // to 0 before the creator reads.
                    setDataPosition(0)
                }
                // The CREATOR is fetched by reflection from the static field of FtvDownloaderData
                // and cast to a generic creator.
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
