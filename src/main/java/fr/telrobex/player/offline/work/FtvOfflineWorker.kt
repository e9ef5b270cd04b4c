/*
 * Prepares one video for offline download as a WorkManager job. It resolves the video from its id
 * through the player scheduler and records states in the download tracker. When the video is
 * DRM-protected it fetches an offline Widevine license, then checks that the estimated size fits
 * in free storage and hands the request to the Media3 download service. On an exception the video
 * is marked failed at the preparation step, and a tracking event and an error notification are
 * sent. The resolved video is kept in a field so the foreground notification can show its title.
 */
package fr.telrobex.player.offline.work

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.util.Log
import androidx.core.app.NotificationManagerCompat
import androidx.media3.common.C
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.drm.DefaultDrmSessionManager
import androidx.media3.exoplayer.drm.DrmSessionEventListener
import androidx.media3.exoplayer.drm.FrameworkMediaDrm
import androidx.media3.exoplayer.drm.HttpMediaDrmCallback
import androidx.media3.exoplayer.drm.OfflineLicenseHelper
import androidx.media3.exoplayer.offline.DownloadService
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.WorkerParameters
import com.google.gson.Gson
import fr.telrobex.player.core.error.FtvPlayerError
import fr.telrobex.player.core.init.FtvMedia.FtvVideo
import fr.telrobex.player.core.init.FtvPlayerSession
import fr.telrobex.player.core.scheduler.DefaultSchedulerFactory
import fr.telrobex.player.core.scheduler.Scheduler
import fr.telrobex.player.offline.FtvOffline
import fr.telrobex.player.offline.FtvOfflineManagerImpl
import fr.telrobex.player.offline.FtvOfflineQuality
import fr.telrobex.player.offline.R
import fr.telrobex.player.offline.config.FtvOfflineOptions
import fr.telrobex.player.offline.database.FtvOfflineDownloadTracker
import fr.telrobex.player.offline.exception.FtvOfflineException
import fr.telrobex.player.offline.exo.FtvDownloadService
import fr.telrobex.player.offline.exo.FtvDownloaderData
import fr.telrobex.player.offline.model.FtvOfflineState
import fr.telrobex.player.offline.notification.build
import fr.telrobex.player.offline.utils.DataUtil
import fr.telrobex.player.offline.utils.FtvDownloadHelper
import fr.telrobex.player.offline.utils.NotificationUtil
import fr.telrobex.player.offline.utils.OfflineUtil
import fr.telrobex.player.tracking.tracker.FtvPlayerTrackEvent
import fr.telrobex.player.tracking.consent.FtvConsent
import fr.telrobex.player.util.UserAgentUtils
import fr.telrobex.player.webservice.model.gateway.InfoOeuvreVideo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.net.MalformedURLException

@SuppressLint("UnsafeOptInUsageError")
internal class FtvOfflineWorker(
    private val context: Context,
    params: WorkerParameters,
) : CoroutineWorker(context, params) {

    /**
     * Every state change in doWork goes through this tracker, keyed by the video id.
     */
    private val downloadTracker: FtvOfflineDownloadTracker =
        (FtvOffline.with(context) as FtvOfflineManagerImpl).downloadTracker
    /**
     * Stays null until doWork resolves the video. Until then getForegroundInfo falls back to the
     * tracker's stored copy.
     */
    private var ftvVideo: FtvVideo? = null

    /**
     * The image comes from the caller's URL, then the video's own image, then the info image. For
     * example, a null custom URL and a non-null video imageUrl gives the video's URL.
     */
    private fun getImageUrl(customImageUrl: String?, ftvVideo: FtvVideo): String? =
        customImageUrl ?: ftvVideo.imageUrl ?: ftvVideo.infoOeuvre?.imageUrl

    override suspend fun doWork(): Result {
        // The scheduler is created on this worker's own coroutine context, so its work runs inside
        // this job.
        val scheduler = DefaultSchedulerFactory().createScheduler(context, CoroutineScope(coroutineContext))
        // The id is read before the try block, so a missing id throws here and no Failed state is
        // written.
        val videoId = inputData.getString("key_extra_video_id")!!
        // -1 means no quality was chosen. Any other value is an index into
        // FtvOfflineQuality.entries, so 0 selects the first entry.
        val offlineQuality = inputData.getInt("key_quality", -1).takeIf { it != -1 }?.let { quality ->
            FtvOfflineQuality.entries[quality]
        }
        val customImageUrl = inputData.getString("key_image_url")
        var video: FtvVideo? = null

        try {
            // Writing Started before any network call lets the catch block later find the stored
            // item by id.
            downloadTracker.put(videoId, FtvOfflineState.Started)

            Log.v("FtvOffline", "DownloadTask doInBackground - videoId: ${videoId}")

            // Resolution runs on the Default dispatcher with every consent state disabled.
            val result = withContext(Dispatchers.Default) {
                val state = FtvConsent.ConsentState.DISABLED
                val session = FtvPlayerSession(FtvVideo.createDownloadFromId(videoId), FtvConsent(null, state, state, state))
                scheduler.execute(session)
            }

            if (result is Scheduler.Result.Error) {
                // A scheduler error without its own error code is reported as UnknowError.
                throw FtvOfflineException(result.exception.error ?: FtvPlayerError.UnknowError, result.exception)
            }

            // These casts assume that any non-error result is a Success carrying an FtvVideo.
            video = (result as Scheduler.Result.Success).media as FtvVideo
            ftvVideo = video
            val imageUrl = getImageUrl(customImageUrl, video)
            imageUrl?.let {
                (FtvOffline.with(context) as FtvOfflineManagerImpl).fetchNotificationImage(it)
            }
            (FtvOffline.with(context) as FtvOfflineManagerImpl).pianoTracker?.init(video)
            // broadcasted_at is cleared on the metadata before it is serialized into the tracker's
            // JSON.
            val infoOeuvre = (video.infoOeuvre as InfoOeuvreVideo).also { infoOeuvre ->
                infoOeuvre.meta?.broadcasted_at = null
            }
            val manifestUrl = video.internalMedia?.url

            // This second Started write adds the manifest URL and the serialized metadata to the
            // record.
            downloadTracker.put(videoId, FtvOfflineState.Started, manifestUrl, json = Gson().toJson(infoOeuvre))

            // An offline Widevine license is only fetched for DRM-protected videos with a license URL
            val licenseData = if (!infoOeuvre.video?.token?.drm.isNullOrEmpty() && infoOeuvre.video?.drm?.active == true && !infoOeuvre.video?.drm?.laUrl.isNullOrEmpty()) {
                // The helper is declared outside the try so that finally can release it even when
                // downloadLicense throws.
                var drmOfflineLicenseHelper: OfflineLicenseHelper? = null
                try {
                    val videoUrl = FtvDownloadHelper.getFormatWithDrmInitData(context, video.internalMedia!!.url!!)

                    val manifestDataSourceFactory = DefaultHttpDataSource.Factory().setUserAgent(UserAgentUtils.getUserAgent(context))
                    val httpDrmCallback =  HttpMediaDrmCallback(infoOeuvre.video?.drm?.laUrl, manifestDataSourceFactory).also {
                        // The media token is sent as the nv-authorizations header on license
                        // requests, or an empty string when the token is absent.
                        it.setKeyRequestProperty("nv-authorizations", video.internalMedia?.token ?: "")
                    }
                    val drmSessionManager =  DefaultDrmSessionManager.Builder()
                        .setUuidAndExoMediaDrmProvider(C.WIDEVINE_UUID, FrameworkMediaDrm.DEFAULT_PROVIDER)
                        .build(httpDrmCallback)
                    drmOfflineLicenseHelper = OfflineLicenseHelper(drmSessionManager, DrmSessionEventListener.EventDispatcher())
                    // downloadLicense returns the offline key set id, which becomes licenseData
                    // and is later stored with the Prepared state.
                    drmOfflineLicenseHelper.downloadLicense(videoUrl!!)
                } catch (e: MalformedURLException) {
                    throw FtvOfflineException(FtvPlayerError.DrmKIDGenerationError, e)
                } catch (e: Exception) {
                    throw FtvOfflineException(FtvPlayerError.DrmAssetsGenerationError, e)
                } finally {
                    drmOfflineLicenseHelper?.release()
                }
            } else null

            val ftvDownloaderData = FtvDownloaderData(video, FtvOfflineOptions(offlineQuality), video.title ?: video.infoOeuvre?.title, getImageUrl(customImageUrl, video))

            val bundle = FtvDownloadHelper.buildRequestBundle(
                context = context,
                id = videoId,
                uri = Uri.parse(video.internalMedia!!.url),
                data = DataUtil.convertToBytes(ftvDownloaderData)!!,
                quality = offlineQuality,
                offline = infoOeuvre.offline,
            )

            // The size is estimated from the summed bitrate of the built request and the content
            // duration.
            val size = OfflineUtil.getDownloadedFileSize(bundle.bitrateSum, infoOeuvre.realDuration)
            val availableSpace = OfflineUtil.getAvailableMemorySize(context)

            if (size > availableSpace) {
                throw FtvOfflineException(FtvPlayerError.OfflineNoSpaceError)
            } else {
                // The Prepared record is written before the request is sent. It holds the stream
                // keys, progress 0, the license and the expiration date.
                downloadTracker.put(videoId, FtvOfflineState.Prepared, manifestUrl, null, Gson().toJson(infoOeuvre), bundle.request.streamKeys, 0, licenseData, expirationDate = video.internalMedia?.expirationDate)
                // The last argument asks the download service to start in the foreground.
                DownloadService.sendAddDownload(context, FtvDownloadService::class.java, bundle.request, true)
            }
        } catch (e: Exception) {
            // If the failure happened before resolution, the tracker's stored video is used
            // instead. If neither exists, nothing is recorded and execution falls through to
            // Result.success().
            val failedVideo = video ?: downloadTracker.getItem(videoId)?.video
            failedVideo?.let {
                // Exceptions that are not already FtvOfflineException are wrapped as
                // OfflineDownloadError.
                val exception = if (e is FtvOfflineException) {
                    e
                } else {
                    FtvOfflineException(FtvPlayerError.OfflineDownloadError, e)
                }

                downloadTracker.put(it.value, FtvOfflineState.Failed(exception.message, exception.errorCode, FtvOfflineState.FailureStep.PREPARATION))

                (FtvOffline.with(context) as FtvOfflineManagerImpl).pianoTracker?.invoke(
                    FtvPlayerTrackEvent.DownloadErrorEvent(exception.errorCode).apply {
                        this.media = it
                        // The error is reported at position 0.
                        position = 0
                    },
                )
                FtvOffline.with(context).notificationManager.onDownloadError(it.value, it.infoOeuvre?.title, getImageUrl(customImageUrl, it))
                return Result.failure()
            }
        }
        return Result.success()
    }

    override suspend fun getForegroundInfo(): ForegroundInfo {
        // WorkManager calls this method to get the notification shown while the work runs in the
        // foreground.
        val notificationManager = NotificationManagerCompat.from(context)
        // Unlike doWork, a missing id yields an empty string here instead of throwing.
        val videoId = inputData.getString("key_extra_video_id") ?: ""
        // This prefers the video resolved in this run, then the tracker's copy. If neither is
        // available, the title falls back to an empty string.
        val video = ftvVideo ?: downloadTracker.getItem(videoId)?.video
        val notification = notificationManager.build(
            context = context,
            icon = R.drawable.ftv_player_ic_download,
            title = video?.title ?: video?.infoOeuvre?.title ?: "",
            text = context.getString(R.string.ftv_offline_notification_downloading),
        )
        // NotificationUtil derives the notification id from the video id.
        return ForegroundInfo(NotificationUtil.buildNotificationId(videoId), notification)
    }
}
