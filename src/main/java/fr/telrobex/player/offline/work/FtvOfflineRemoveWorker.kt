/*
 * A WorkManager worker deletes one offline video named by the "VIDEO_ID" input. It removes the
 * downloaded media through a media3 downloader built from the stored URL, then invalidates the
 * cover and sprite-sheet images. After that it deletes the tracker entry and posts a deletion
 * notification when a title exists. It returns success only when every step completes; a missing
 * id or any exception gives failure. FtvOfflineRemover builds the DownloadRequest, with a MIME
 * type inferred from the URI, and creates its downloader as soon as it is constructed.
 */
package fr.telrobex.player.offline.work

import android.content.Context
import android.net.Uri
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import androidx.media3.common.util.Util
import androidx.media3.exoplayer.offline.DownloadRequest
import androidx.media3.exoplayer.offline.Downloader
import androidx.media3.exoplayer.offline.DownloaderFactory
import fr.telrobex.player.offline.FtvOffline
import fr.telrobex.player.offline.FtvOfflineManagerImpl
import fr.telrobex.player.webservice.model.gateway.InfoOeuvreVideo

class FtvOfflineRemoveWorker(
    val context: Context,
    private val workerParameters: WorkerParameters
) : CoroutineWorker(context, workerParameters) {

    override suspend fun doWork(): ListenableWorker.Result {
        // Without a VIDEO_ID the worker fails without touching any stored data.
        workerParameters.inputData.getString("VIDEO_ID")?.let { videoId ->
            val ftvDownload =
                FtvOffline.with(context).getVideo(videoId)
            val downloadTracker =
                (FtvOffline.with(context) as FtvOfflineManagerImpl).downloadTracker
            // Any exception thrown in this block turns into failure, and steps after the throwing
            // one are skipped, so the tracker entry can remain.
            try {
                // When no stored video or media URL exists, media removal is skipped but image
                // invalidation and tracker deletion still run.
                ftvDownload?.video?.internalMedia?.url?.let {
                    val uri = Uri.parse(it)
                    FtvOfflineRemover(context, videoId, uri).remove()
                }

                FtvOffline.with(context).let { ftvOffline ->
                    ftvDownload?.video?.infoOeuvre?.imageUrl?.let { imageURL ->
                        ftvOffline.invalidateImage(imageURL)
                    }

                    (ftvDownload?.video?.infoOeuvre as? InfoOeuvreVideo)?.spriteSheet?.imageUrlList?.forEach { imageURL ->
                        ftvOffline.invalidateImage(imageURL)
                    }
                }

                downloadTracker.delete(videoId)
                ftvDownload?.video?.infoOeuvre?.title?.let {
                    FtvOffline.with(context).notificationManager.onDownloadDeleted(videoId, it)
                }
                return ListenableWorker.Result.success()
            } catch (e: Exception) {
                // falls through to failure
            }
        }
        return ListenableWorker.Result.failure()
    }

    class FtvOfflineRemover(
        context: Context,
        id: String,
        uri: Uri,
    ) {
        private val downloaderFactory: DownloaderFactory =
            (FtvOffline.with(context) as FtvOfflineManagerImpl).defaultDownloaderFactory
        private val request: DownloadRequest
        private val downloader: Downloader

        /**
         * Built eagerly, so an unsupported URI throws during construction, before remove is ever
         * called.
         */
        init {
            request = getDownloadRequest(id, uri)
            downloader = downloaderFactory.createDownloader(request)
        }

        private fun getDownloadRequest(id: String, uri: Uri) = DownloadRequest
            .Builder(id, uri)
            .setMimeType(getType(uri))
            .build()

        /**
         * Only content types that map to an adaptive MIME type (DASH, HLS, SmoothStreaming) pass;
         * any other inferred type gives null and throws.
         */
        private fun getType(uri: Uri): String {
            return Util.getAdaptiveMimeTypeForContentType(
                Util.inferContentType(
                    uri,
                    null
                )
            ) ?: throw IllegalStateException("Unsupported type: $uri")
        }

        fun remove() {
            downloader.remove()
        }
    }
}
