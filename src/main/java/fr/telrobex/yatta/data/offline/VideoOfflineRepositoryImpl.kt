/*
 * Keeps the saved-video rows in VideoOfflineDao in step with the downloads held by
 * FtvOfflineManager. Inserts start a download with the user's consent and then store the row,
 * while deletes and cancels remove the row and then remove or cancel the download. Reads join the
 * two sources by matching a row's videoId to an item's video value, in the manager's newest-first
 * insertion order, so only videos present in both appear. Lists come from a suspend call run on
 * the default dispatcher or from a Flow that re-joins on each DAO emission, and progress comes
 * from the manager's LiveData as a Flow.
 */
package fr.telrobex.yatta.data.offline

import androidx.lifecycle.asFlow

import fr.telrobex.common.provider.DispatcherProvider
import fr.telrobex.player.core.init.FtvMedia
import fr.telrobex.player.offline.FtvOfflineManager
import fr.telrobex.player.offline.FtvOfflineQuality
import fr.telrobex.player.offline.config.FtvOfflineOptions
import fr.telrobex.player.offline.model.FtvOfflineItem
import fr.telrobex.player.offline.model.FtvOfflineSortOrder
import fr.telrobex.player.offline.model.FtvOfflineUpdate
import fr.telrobex.yatta.data.internal.database.dao.VideoOfflineDao
import fr.telrobex.yatta.data.savedcontent.entity.VideoOffline
import fr.telrobex.yatta.domain.content.Video
import fr.telrobex.yatta.domain.offline.mapper.VideoOfflineEntityDataMapper
import fr.telrobex.yatta.domain.offline.repository.VideoOfflineRepository

import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class VideoOfflineRepositoryImpl(
    private val dao: VideoOfflineDao,
    private val offlineProvider: FtvOfflineManager,
    private val mapper: VideoOfflineEntityDataMapper,
    private val playerConsentWrapper: PlayerConsentWrapper,
    private val dispatcherProvider: DispatcherProvider
) : VideoOfflineRepository {

    /**
     * Dispatcher used only by getAllVideoOffline for the list join.
     */
    private val defaultDispatcher = dispatcherProvider.default

    override fun getFtvVideo(videoId: String): FtvMedia.FtvVideo? {
        return offlineProvider.getVideo(videoId)?.video
    }

    override fun getDownloadStateFromVideo(video: Video): FtvOfflineItem? {
        // A video without idDiffusion gives null without asking the manager.
        return video.idDiffusion?.let {
            offlineProvider.getVideo(it)
        }
    }

    override fun getVideo(videoId: Int): Video? {
        return dao.getVideoOfflineWithId(videoId)?.let { mapVideoOfflineToVideo(it) }
    }

    override fun getVideoWithIdDiffusion(videoId: String): Video? {
        return dao.getVideoOfflineWithIdDiffusion(videoId)?.let { mapper.transformVideoOfflineToVideo(it) }
    }

    override fun mapVideoOfflineToVideo(offlineVideo: VideoOffline): Video {
        return mapper.transformVideoOfflineToVideo(offlineVideo)
    }

    override fun insertVideoOffline(video: Video) {
        val videoOffline = mapper.transform(video)
        // The download starts before the row is written, so if download throws, no row is stored;
        // this path asks for MEDIUM quality with the square program image.
        offlineProvider.download(videoOffline.videoId, playerConsentWrapper.getConsent(),  FtvOfflineOptions(FtvOfflineQuality.MEDIUM, videoOffline.programImageSquare))
        dao.insertVideoOffline(videoOffline)
    }

    override fun deleteVideoOffline(video: Video) {
        val videoOffline = mapper.transform(video)
        // The row goes first and then the download, keyed by the videoId the mapper derives from
        // the video.
        dao.deleteVideoOfflineWithId(videoOffline.videoId)
        offlineProvider.removeOrCancel(videoOffline.videoId)
    }

    override fun deleteVideo(videoId: String) {
        dao.deleteThisVideo(videoId)
        offlineProvider.removeOrCancel(videoId)
    }

    /**
     * The joined list is built on the default dispatcher and copied into a fresh ArrayList.
     */
    override suspend fun getAllVideoOffline(): List<VideoOfflineAndActualVideo> {
        return withContext(defaultDispatcher) {
            arrayListOf<VideoOfflineAndActualVideo>().apply {
                addAll(loadVideoOfflineList().toMutableList())
            }
        }
    }

    override fun observeDownloadState(): Flow<FtvOfflineUpdate> = offlineProvider.updateLiveData.asFlow()

    /**
     * Each DAO emission is re-matched against the manager's current items, so the order follows
     * the manager, not the DAO.
     */
    override fun getVideoOfflineOrderedWithAsFlow(): Flow<List<VideoOfflineAndActualVideo>> =
        dao.getAllVideoOfflineAsFlowList().map { matchOfflineVideos(it) }

    override fun cancelVideoOffline(videoId: String) {
        dao.deleteVideoOfflineWithId(videoId)
        offlineProvider.removeOrCancel(videoId)
    }

    override fun pauseDownloads() {
        offlineProvider.pauseDownloads()
    }

    override fun resumeDownloads() {
        offlineProvider.resumeDownloads()
    }

    override fun getVideoAndCurrentVideo(videoId: String): VideoOfflineAndActualVideo? {
        // toInt throws NumberFormatException for a non-numeric id.
        val videoOffline = dao.getVideoOfflineWithId(videoId.toInt())
        val videoFtv = offlineProvider.getVideo(videoOffline?.videoId ?: "")
        // Overwrites the row's videoId in memory only; nothing is written back through the DAO
        // here.
        videoOffline?.videoId = videoFtv?.video?.value ?: ""
        // A missing row or a missing manager item gives null.
        return if (videoOffline != null && videoFtv != null) {
            VideoOfflineAndActualVideo(videoOffline, videoFtv)
        } else {
            null
        }
    }

    override fun reStartDownloadThisVideoWithId(videoId: String) {
        // Uses default FtvOfflineOptions, unlike the MEDIUM quality that insertVideoOffline
        // requests.
        offlineProvider.download(videoId, playerConsentWrapper.getConsent(), FtvOfflineOptions())
    }

    /**
     * Example: if the manager holds [B, A, C] and the DAO has rows for A and B, the result is [B
     * with its row, A with its row]; if rows share an id, firstOrNull takes the first.
     */
    private fun loadVideoOfflineList(): List<VideoOfflineAndActualVideo> {
        val videoList = offlineProvider.getVideos(sortOrder = FtvOfflineSortOrder.INSERTION_DESC)
        val videoIds = videoList.map { it.video.value }
        val videoOfflineList = dao.getAllVideoOfflineWithIds(videoIds)

        return videoList.mapNotNull { ftvVideo ->
            videoOfflineList.firstOrNull { it.videoId == ftvVideo.video.value }
                ?.let { VideoOfflineAndActualVideo(it, ftvVideo) }
        }
    }

    private fun matchOfflineVideos(videoOffline: List<VideoOffline>): List<VideoOfflineAndActualVideo> {
        // associateBy keeps the last row for a duplicated videoId, whereas loadVideoOfflineList
        // takes the first.
        val videoOfflineMap = videoOffline.associateBy { it.videoId }
        return offlineProvider.getVideos(sortOrder = FtvOfflineSortOrder.INSERTION_DESC).mapNotNull { ftvVideo ->
            videoOfflineMap[ftvVideo.video.value]?.let { offline ->
                VideoOfflineAndActualVideo(offline, ftvVideo)
            }
        }
    }

}
