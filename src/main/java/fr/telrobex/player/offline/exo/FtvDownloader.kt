/*
 * Runs a media download by restoring the per-download data packed into the request, caching
 * spritesheet images, and then handing the actual transfer to a downloader built by the wrapped
 * factory. The delegate's progress callbacks are reduced to whole-percent changes. Each change
 * goes to the tracker database, the caller's listener and the notification. Failures other than
 * HTTP ones are reported as a tracking event, and then the innermost cause that is not a wrapper
 * is rethrown. Cancel and remove act on the same delegate, which download or remove creates
 * lazily. The nested factory builds one such wrapper per request.
 */
package fr.telrobex.player.offline.exo

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import androidx.media3.datasource.HttpDataSource
import androidx.media3.exoplayer.offline.DownloadRequest
import androidx.media3.exoplayer.offline.Downloader
import androidx.media3.exoplayer.offline.DownloaderFactory
import fr.telrobex.player.core.error.FtvPlayerError
import fr.telrobex.player.core.exception.FtvPlayerException
import fr.telrobex.player.core.init.FtvMedia
import fr.telrobex.player.offline.FtvOffline
import fr.telrobex.player.offline.FtvOfflineManagerImpl
import fr.telrobex.player.offline.FtvOfflineQuality
import fr.telrobex.player.offline.database.FtvOfflineDownloadTracker
import fr.telrobex.player.offline.exception.FtvOfflineException
import fr.telrobex.player.offline.notification.NotificationManager
import fr.telrobex.player.offline.utils.FtvDownloadHelper
import fr.telrobex.player.tracking.tracker.FtvPlayerTrackEvent
import fr.telrobex.player.util.logger.Log
import fr.telrobex.player.webservice.model.gateway.InfoOeuvreVideo
import kotlinx.coroutines.runBlocking

/**
 * Downloader delegating to the one built by [downloaderFactory], while caching spritesheets,
 * tracking progress and updating the download notification.
 */
@SuppressLint("UnsafeOptInUsageError")
internal class FtvDownloader(
    val context: Context,
    private val action: DownloadRequest,
    private val downloadTracker: FtvOfflineDownloadTracker,
    private val downloaderFactory: DownloaderFactory,
    private val notificationManager: NotificationManager,
) : Downloader {

    /**
     * Delegate created lazily by download or remove. It is volatile so that a value written on one
     * thread is seen by cancel when it runs on another.
     */
    @Volatile
    private var newDownloader: Downloader? = null

    /**
     * Once set to true, nothing in this class clears it.
     */
    @Volatile
    private var isCanceled = false

    override fun download(progressListener: Downloader.ProgressListener?) {
        var ftvVideo: FtvMedia.FtvVideo? = null
        try {
            // Restore the download data stored in the request
            val data: FtvDownloaderData? = try {
                // The request's data bytes hold a marshalled FtvDownloaderData. The position is
                // reset to 0 so that reading starts at its first field.
                val parcel = Parcel.obtain().apply {
                    unmarshall(action.data, 0, action.data.size)
                    setDataPosition(0)
                }
                // The creator is reached by reflection through the static CREATOR field, which the
                // JvmField annotation in FtvDownloaderData exposes.
                @Suppress("UNCHECKED_CAST")
                val creator = FtvDownloaderData::class.java.getField("CREATOR")
                    .get(null) as Parcelable.Creator<FtvDownloaderData>
                val parcelable = creator.createFromParcel(parcel)
                parcel.recycle()
                parcelable
            } catch (e: Exception) {
                Log.e("DataUtil", "Unable to convert from bytes ${action.data} ${e.stackTrace}")
                // An unreadable payload yields null here instead of failing. The non-null
                // assertion below then throws inside the outer try.
                null
            }
            ftvVideo = data?.ftvVideo
            // When there are no options, or the options have no quality, spritesheet caching falls
            // back to MEDIUM.
            val quality = data?.options?.quality ?: FtvOfflineQuality.MEDIUM

            // A null in the data or in its media info throws here. So does info that is not an
            // InfoOeuvreVideo. Either error lands in the catch below.
            val video = ftvVideo?.infoOeuvre!! as InfoOeuvreVideo
            // Spritesheets are fetched before the media itself, one call per image URL, on the
            // download thread.
            if (video.spriteSheet?.isNotEmpty() == true) {
                video.spriteSheet?.imageUrlList?.forEach {
                    FtvOffline.with(context).fetchSpritesheetInCache(it, quality)
                }
            }

            // Holds the last whole percent reported. Starting at -1 lets the first callback
            // through, even at 0%.
            var latestProgress = -1
            newDownloader = downloaderFactory.createDownloader(action)
            // Handles a cancel that arrived before the delegate existed, when cancel had nothing
            // to reach.
            if (isCanceled) {
                newDownloader?.cancel()
            }

            newDownloader!!.download { contentLength, bytesDownloaded, percentDownloaded ->
                val percentDownloadedToInt = percentDownloaded.toInt()

                // Example: callbacks at 12.3% and 12.8% both truncate to 12. Only the first one
                // updates the tracker, the listener and the notification.
                if (percentDownloadedToInt != latestProgress) {
                    downloadTracker.updateProgress(
                        action.id,
                        percentDownloadedToInt,
                        bytesDownloaded
                    )
                    progressListener?.onProgress(contentLength, bytesDownloaded, percentDownloaded)

                    notificationManager.onDownloadProgress(
                        action.id,
                        data?.title,
                        percentDownloadedToInt,
                        data?.imageUrl,
                        bytesDownloaded
                    )
                    latestProgress = percentDownloadedToInt
                }
            }
        } catch (e: Exception) {
            // HTTP failures skip the tracking event and are only rethrown.
            if (e !is HttpDataSource.HttpDataSourceException) {
                // Blocks the download thread until the tracker call finishes.
                runBlocking {
                    val exception =
                        e as? FtvOfflineException ?: FtvOfflineException(
                            FtvPlayerError.OfflineDownloadError,
                            e
                        )
                    (FtvOffline.with(context) as FtvOfflineManagerImpl).pianoTracker?.invoke(
                        event = FtvPlayerTrackEvent.DownloadErrorEvent(
                            exception.errorCode,
                        ).apply {
                            this.media = ftvVideo
                            this.position = 0
                        },
                    )
                }
            }
            // The wrapper layers are stripped so the caller sees the underlying error, for example
            // an IOException wrapped in an FtvOfflineException.
            throw e.getOriginalCause()
        }
    }

    override fun cancel() {
        // If download has not yet created the delegate, it is canceled as soon as it is created.
        isCanceled = true
        newDownloader?.cancel()
    }

    override fun remove() {
        // With no delegate left from an earlier download, a removal request is built. It prefers
        // the video URL stored in the tracker over the request's URI.
        if (newDownloader == null) {
            val item = (FtvOffline.with(context) as FtvOfflineManagerImpl).downloadTracker.getItem(action.id)
            val video = item?.video?.infoOeuvre as? InfoOeuvreVideo
            val url = video?.video?.url?.let { Uri.parse(it) } ?: action.uri
            val removeAction = FtvDownloadHelper.buildRemoveRequest(action.id, url)
            newDownloader = downloaderFactory.createDownloader(removeAction)

        }
        newDownloader?.remove()
    }


    /**
     * Returns the first throwable of the cause chain that is neither an [FtvOfflineException]
     * nor an [FtvPlayerException], or the exception itself if there is none.
     */
    private fun Exception.getOriginalCause(): Throwable {
        // Example: an FtvOfflineException caused by an FtvPlayerException caused by a
        // SocketException returns the SocketException.
        var cause: Throwable? = this
        while (cause != null) {
            if (cause !is FtvOfflineException && cause !is FtvPlayerException) {
                return cause
            }
            cause = cause.cause
        }
        return this
    }

    /**
     * Builds one FtvDownloader per request and passes along the wrapped factory that creates the
     * real delegate.
     */
    class FtvDownloaderFactory(
        private val context: Context,
        private val downloadTracker: FtvOfflineDownloadTracker,
        private val downloaderFactory: DownloaderFactory,
        private val notificationManager: NotificationManager,
    ) : DownloaderFactory {

        override fun createDownloader(action: DownloadRequest): Downloader {
            return FtvDownloader(context, action, downloadTracker, downloaderFactory, notificationManager)
        }
    }
}
