/*
 * Builds and owns the offline download stack: an unevicted media cache on disk, a media3
 * DownloadManager fed by a custom downloader factory and listener, a tracker holding each video's
 * state, and a Picasso-backed image provider shared with notifications. A download starts by
 * marking the video Queued in the tracker and enqueueing a WorkManager request. Pause, resume and
 * remove go through FtvDownloadService intents. Property initialisers run in declaration order
 * before the init block, so the cache and notification manager exist when initDownloadManager
 * builds the DownloadManager, and every lateinit field is set once the constructor returns.
 */
package fr.telrobex.player.offline

import android.annotation.SuppressLint
import android.app.ForegroundServiceStartNotAllowedException
import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.util.Log
import androidx.collection.LruCache
import androidx.media3.database.StandaloneDatabaseProvider
import androidx.media3.datasource.cache.Cache
import androidx.media3.datasource.cache.NoOpCacheEvictor
import androidx.media3.datasource.cache.SimpleCache
import androidx.media3.exoplayer.offline.DefaultDownloadIndex
import androidx.media3.exoplayer.offline.DefaultDownloaderFactory
import androidx.media3.exoplayer.offline.DownloadManager
import androidx.media3.exoplayer.offline.DownloaderFactory
import androidx.media3.exoplayer.offline.DownloadService
import androidx.media3.exoplayer.scheduler.Requirements
import androidx.work.WorkManager
import com.squareup.picasso.OkHttp3Downloader
import com.squareup.picasso.Picasso
import fr.telrobex.player.config.FtvPlayerAttrs
import fr.telrobex.player.manager.ImageProvider
import fr.telrobex.player.offline.config.FtvOfflineOptions
import fr.telrobex.player.offline.database.FtvOfflineDownloadTracker
import fr.telrobex.player.offline.exo.FtvDownloadManagerListener
import fr.telrobex.player.offline.exo.FtvDownloadService
import fr.telrobex.player.offline.exo.FtvDownloader
import fr.telrobex.player.offline.model.FtvOfflineItem
import fr.telrobex.player.offline.model.FtvOfflineSortOrder
import fr.telrobex.player.offline.model.FtvOfflineState
import fr.telrobex.player.offline.notification.NotificationManager
import fr.telrobex.player.offline.notification.NotificationManagerImpl
import fr.telrobex.player.offline.utils.FtvDownloadHelper
import fr.telrobex.player.tracking.consent.FtvConsent
import fr.telrobex.player.tracking.piano.PianoTracker
import fr.telrobex.player.util.DeviceUtil
import java.io.File
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

@SuppressLint("UnsafeOptInUsageError")
class FtvOfflineManagerImpl(private val context: Context) : FtvOfflineManager {

    private val attrs: FtvPlayerAttrs = FtvPlayerAttrs(context, null)
    internal val downloadDirectory: File = context.filesDir
    /**
     * One database provider backs both the download index and the SimpleCache index, so both keep
     * their records in the same database.
     */
    private val exoDatabaseProvider = StandaloneDatabaseProvider(context)
    private val downloadIndex = DefaultDownloadIndex(exoDatabaseProvider)
    /**
     * SupervisorJob keeps one failing child coroutine from cancelling the scope; its context is
     * handed to each PianoTracker.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.Default + SupervisorJob())
    internal val downloadTracker = FtvOfflineDownloadTracker(context)

    /**
     * Gives Picasso an OkHttp disk cache of 300 × 1024 × 1024 = 314,572,800 bytes. The image calls
     * below use safe calls, so they do nothing if this is null.
     */
    private var imageProvider: ImageProvider? =
        Picasso.Builder(context)
            .downloader(OkHttp3Downloader(context, (300 * 1024 * 1024).toLong()))
            .indicatorsEnabled(true)
            .build()
            .let { ImageProviderImpl(it) }

    /**
     * Receives this manager before the init block has run, so downloadManager is not yet
     * initialised at that moment.
     */
    override val notificationManager: NotificationManager = NotificationManagerImpl(context, imageProvider, this)

    /**
     * NoOpCacheEvictor never drops content, so downloaded media stays under files/downloads until
     * it is removed explicitly. media3 allows only one SimpleCache per folder, which the
     * process-wide singleton respects.
     */
    private val offlineCache =
        File(downloadDirectory, "downloads").let {
            SimpleCache(
                it,
                NoOpCacheEvictor(),
                exoDatabaseProvider
            )
        }
    internal lateinit var downloadManager: DownloadManager
    internal lateinit var defaultDownloaderFactory: DownloaderFactory
    /**
     * download() reads this for every new work request, but it only reaches
     * downloadManager.requirements once setWifiOnly is called.
     */
    private var wifiOnly: Boolean = true
    override var pendingIntentClass: Class<*>? = null
    override val updateLiveData = downloadTracker.updateLiveData
    /**
     * Replaced by a new tracker on each download() call that gets past the state check.
     */
    internal var pianoTracker: PianoTracker? = null
        private set

    init {
        initDownloadManager()
    }

    override fun download(
        videoId: String,
        consent: FtvConsent,
        options: FtvOfflineOptions
    ) {
        // Videos that are active, paused, waiting for network or completed return without side
        // effects. Any other state, including a failed one, is queued afresh.
        val state = downloadTracker.getState(videoId)
        when (state) {
            FtvOfflineState.Queued,
            FtvOfflineState.Started,
            FtvOfflineState.Prepared,
            FtvOfflineState.Downloading,
            FtvOfflineState.Completed,
            FtvOfflineState.Paused,
            FtvOfflineState.WaitingForNetwork -> return
            else -> {
                pianoTracker = PianoTracker(
                    context,
                    attrs,
                    consent.pianoConsent,
                    null,
                    coroutineScope.coroutineContext
                )
                // Queued is written before enqueueing, so a second call for the same video returns
                // at the state check even before the worker starts.
                downloadTracker.put(videoId, FtvOfflineState.Queued)
                val downloadWorkRequest =
                    FtvDownloadHelper.getDownloadWorkRequest(videoId, wifiOnly, options)
                WorkManager.getInstance(context).enqueue(downloadWorkRequest)
            }
        }
    }

    override fun fetchNotificationImage(url: String) {
        imageProvider?.fetchNotificationImage(url)
    }

    override fun fetchSpritesheetInCache(url: String, quality: FtvOfflineQuality) {
        imageProvider?.fetchSpritesheetInCache(url, quality)
    }

    override fun fetchSpritesheetInRam(
        cache: LruCache<Int, Bitmap>,
        index: Int, url: String, height: Int,
        width: Int
    ) {
        imageProvider?.fetchSpritesheetInRam(cache, index, url, height, width)
    }

    /**
     * Returns the same SimpleCache that the download data sources write into.
     */
    override fun getCache(): Cache = offlineCache

    override fun getNotificationImageFromRam(url: String?): Bitmap? =
        imageProvider?.getNotificationImageFromRam(url)

    override fun invalidateImage(url: String) {
        imageProvider?.invalidateImage(url)
    }

    override fun getVideo(videoId: String): FtvOfflineItem? = downloadTracker.getItem(videoId)

    override fun getVideos(state: FtvOfflineState.State?, sortOrder: FtvOfflineSortOrder?): ArrayList<FtvOfflineItem> {
        return downloadTracker.getVideos(state, sortOrder)
    }

    fun getWifiOnly() = wifiOnly

    /**
     * Unlike resumeDownloads, a failure to start the foreground service is not caught here.
     */
    override fun pauseDownloads() = DownloadService.sendPauseDownloads(context, FtvDownloadService::class.java, true)

    /**
     * Completed or already-deleting items become Deleting; anything else becomes Canceling. A
     * video unknown to the tracker skips this, but its work is still cancelled and its removal
     * still sent.
     */
    override fun removeOrCancel(videoId: String) {
        val ftvOfflineItem = downloadTracker.getItem(videoId)
        ftvOfflineItem?.let {
            val state =
                if (ftvOfflineItem.state == FtvOfflineState.Completed ||
                    ftvOfflineItem.state == FtvOfflineState.Deleting
                ) FtvOfflineState.Deleting else FtvOfflineState.Canceling
            downloadTracker.put(videoId, state)
        }
        // A video that failed at the preparation step is deleted from the tracker outright, not
        // just marked.
        val isStopped =
            (ftvOfflineItem?.state as? FtvOfflineState.Failed)?.step == FtvOfflineState.FailureStep.PREPARATION
        if (isStopped) {
            downloadTracker.delete(videoId)
        }

        // Cancels the video's worker by its tag, then asks the service to remove the media3
        // download whose id is the videoId.
        WorkManager.getInstance(context).cancelAllWorkByTag(FtvDownloadHelper.getWorkTag(videoId))
        DownloadService.sendRemoveDownload(context, FtvDownloadService::class.java, videoId, true)
    }

    /**
     * Since Android 12 (S), starting a foreground service from the background throws
     * ForegroundServiceStartNotAllowedException. That case and any other failure are only logged,
     * never rethrown.
     */
    override fun resumeDownloads() {
        try {
            DownloadService.sendResumeDownloads(context, FtvDownloadService::class.java, true)
        } catch (e: Exception) {
            if (DeviceUtil.hasSdkVersion(Build.VERSION_CODES.S) && e is ForegroundServiceStartNotAllowedException) {
                Log.e(TAG, "Unable to resume downloads because not allowed to start service in foreground: $e")
            } else {
                Log.e(TAG, "Unable to resume downloads: $e")
            }
        }
    }

    /**
     * "Wi-Fi only" maps to NETWORK_UNMETERED, so any unmetered network is accepted; otherwise any
     * network connection is enough.
     */
    override fun setWifiOnly(value: Boolean) {
        wifiOnly = value
        downloadManager.requirements =
            Requirements(if (wifiOnly) Requirements.NETWORK_UNMETERED else Requirements.NETWORK)
    }

    override fun updateDatabase() = downloadTracker.updateDatabase()

    private fun initDownloadManager() {
        val mediaSourceFactory = FtvDownloadHelper.buildCacheDataSourceFactory(
            context = context,
            cache = offlineCache
        )
        // Thread count is capped at 4: eight cores give 4 threads, two cores give 2.
        val availableProcessors =
            Runtime.getRuntime().availableProcessors()
                .coerceAtMost(4)
        // Uses a work-stealing pool from API 24 (N) and a fixed pool on older versions.
        val executors =
            if (DeviceUtil.hasSdkVersion(Build.VERSION_CODES.N)) {
                Executors.newWorkStealingPool(availableProcessors)
            } else {
                Executors.newFixedThreadPool(availableProcessors)
            }
        val downloaderConstructorHelper =
            DefaultDownloaderFactory(mediaSourceFactory, executors)
        // Wraps the default factory so each downloader also reports to the tracker and the
        // notification manager.
        defaultDownloaderFactory = FtvDownloader.FtvDownloaderFactory(
            context,
            downloadTracker,
            downloaderConstructorHelper,
            notificationManager
        )
        downloadManager = DownloadManager(context, downloadIndex, defaultDownloaderFactory)
        // With a limit of 1, downloads run one at a time and the rest wait in the DownloadManager
        // queue.
        downloadManager.maxParallelDownloads = MAX_PARALLEL_DOWNLOADS
        downloadManager.addListener(FtvDownloadManagerListener(downloadTracker, notificationManager))
    }

    companion object {
        private const val TAG = "FtvOffline"
        private const val MAX_PARALLEL_DOWNLOADS = 1
    }
}
