/*
 * Keeps downloaded videos in step between a local DAO table and the offline download manager.
 * Writes touch both sides: a download or removal in the manager, plus an insert or delete in the
 * DAO. Reads pair each DAO row with the manager item that has the same videoId, in the manager's
 * newest-first insertion order. Suspending reads switch to the default dispatcher.
 */
package unnamed

import androidx.lifecycle.asFlow
import fr.telrobex.player.core.init.FtvMedia
import fr.telrobex.player.offline.FtvOfflineManager
import fr.telrobex.player.offline.FtvOfflineQuality
import fr.telrobex.player.offline.config.FtvOfflineOptions
import fr.telrobex.player.offline.model.FtvOfflineItem
import fr.telrobex.player.offline.model.FtvOfflineSortOrder
import fr.telrobex.player.offline.model.FtvOfflineUpdate
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

internal class OfflineVideoRepositoryImpl(
    private val dao: OfflineVideoDao,
    private val offlineProvider: FtvOfflineManager,
    private val mapper: OfflineVideoMapper,
    private val playerConsentWrapper: ConsentWrapper,
    private val dispatcherProvider: DispatcherProvider
) : OfflineVideoRepository {

    /**
     * Dispatcher that every suspending fetch below switches to through withContext.
     */
    private val dispatcher: CoroutineDispatcher = dispatcherProvider.default

    /**
     * Starts a medium-quality download in the manager with the video's square program image and
     * the current player consent, then stores the mapped row in the DAO.
     */
    override fun updateVideo(video: Video) {
        val offlineVideo = mapper.toOfflineVideo(video)
        val options = FtvOfflineOptions(FtvOfflineQuality.MEDIUM, offlineVideo.programImageSquare)
        offlineProvider.download(
            offlineVideo.videoId,
            playerConsentWrapper.getPlayerConsent(),
            options
        )
        dao.insertVideo(offlineVideo)
    }

    /**
     * Deletes the stored row for the mapped videoId and has the manager remove or cancel that
     * download.
     */
    override fun enqueueDownload(video: Video) {
        val offlineVideo = mapper.toOfflineVideo(video)
        dao.deleteByVideoId(offlineVideo.videoId)
        offlineProvider.removeOrCancel(offlineVideo.videoId)
    }

    override fun deleteVideo(videoId: String) {
        dao.deleteByVideoId(videoId)
        offlineProvider.removeOrCancel(videoId)
    }

    /**
     * Maps the row with this numeric id back to a Video, or returns null when no row exists.
     */
    override suspend fun fetchVideo(id: Int): Video? {
        return withContext(dispatcher) {
            dao.getById(id)?.let { toVideo(it) }
        }
    }

    override suspend fun fetchItem(id: String): DownloadItem? {
        return withContext(dispatcher) {
            // toInt throws NumberFormatException when id is not a decimal integer.
            val downloadVideo = dao.getById(id.toInt())
            val offlineVideo = offlineProvider.getVideo(downloadVideo?.videoId ?: "")
            // Replaces the row's videoId with the manager item's id before the two are paired. The
            // result is null whenever either side is missing.
            downloadVideo?.videoId = offlineVideo?.video?.value ?: ""
            if (downloadVideo != null && offlineVideo != null) {
                DownloadItem(downloadVideo, offlineVideo)
            } else {
                null
            }
        }
    }

    /**
     * Copies the paired list into a new ArrayList on the dispatcher.
     */
    override suspend fun fetchItems(): List<DownloadItem> {
        return withContext(dispatcher) {
            ArrayList<DownloadItem>().apply {
                addAll(fetchOfflineVideos())
            }
        }
    }

    /**
     * Each DAO emission reads the manager's list again. A change in the manager alone, with no DAO
     * change, does not emit.
     */
    override fun observeItems(): Flow<List<DownloadItem>> {
        return dao.observeAll().map { it.orderByOfflineQueue() }
    }

    /**
     * Turns the manager's update LiveData into a Flow.
     */
    override fun observeUpdates(): Flow<FtvOfflineUpdate> {
        return offlineProvider.updateLiveData.asFlow()
    }


    /**
     * Returns null without querying the manager when the video has no videoId.
     */
    override fun toOfflineItem(video: Video): FtvOfflineItem? {
        return offlineProvider.getVideo(video.videoId ?: return null)
    }

    override fun toVideo(offlineVideo: VideoOffline): Video {
        return mapper.fromOfflineVideo(offlineVideo)
    }

    override fun resumeDownloads() {
        offlineProvider.resumeDownloads()
    }

    /**
     * Pairs the same way as orderByOfflineQueue: manager items come newest-first, and each is kept
     * only if a DAO row shares its videoId. For example, manager [B, A] and rows [A] give [A].
     */
    private fun fetchOfflineVideos(): List<DownloadItem> {
        val offlineManagerItemsSync = offlineProvider.getVideos(sortOrder = FtvOfflineSortOrder.INSERTION_DESC)
        val retrieveVideo = dao.getByVideoIds(offlineManagerItemsSync.map { it.video.value })
        val videos = ArrayList<DownloadItem>()

        offlineManagerItemsSync.forEach {
            // This is a linear search for each manager item, so the cost grows with items times
            // rows.
            val video = retrieveVideo.find { v -> it.video.value == v.videoId }
            if (video != null) {
                videos.add(DownloadItem(video, it))
            }
        }
        return videos
    }

    /**
     * Returns null when the manager has no item for this id.
     */
    override fun getMedia(videoId: String): FtvMedia.FtvVideo? {
        return offlineProvider.getVideo(videoId)?.video
    }

    // Keeps only stored videos known to the offline manager, in its insertion order (newest first)
    private fun List<VideoOffline>.orderByOfflineQueue(): List<DownloadItem> {
        // When two rows share a videoId, associateBy keeps the later one.
        val videosById = associateBy { it.videoId }
        return offlineProvider
            .getVideos(sortOrder = FtvOfflineSortOrder.INSERTION_DESC)
            .mapNotNull { offlineItem ->
                videosById[offlineItem.video.value]
                    ?.let { video -> DownloadItem(video, offlineItem) }
            }
    }
}
