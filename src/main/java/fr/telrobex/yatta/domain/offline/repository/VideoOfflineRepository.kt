/*
 * Declares the data operations for offline videos: reading stored rows alone or paired with their
 * current Video, inserting and deleting them, and starting, pausing, resuming and observing
 * downloads through the player's offline types.
 */
package fr.telrobex.yatta.domain.offline.repository

import androidx.annotation.AnyThread
import fr.telrobex.player.core.init.FtvMedia
import fr.telrobex.player.offline.model.FtvOfflineItem
import fr.telrobex.player.offline.model.FtvOfflineUpdate
import fr.telrobex.yatta.data.offline.VideoOfflineAndActualVideo
import fr.telrobex.yatta.data.savedcontent.entity.VideoOffline
import fr.telrobex.yatta.domain.content.Video
import kotlinx.coroutines.flow.Flow

/**
 * Loads VideoOffline data
 */
interface VideoOfflineRepository {

    fun getVideoOfflineOrderedWithAsFlow(): Flow<List<VideoOfflineAndActualVideo>?>

    /**
     * AnyThread marks that callers may invoke this from any thread. As a suspend function it must
     * still be called from a coroutine.
     */
    @AnyThread
    suspend fun getAllVideoOffline(): List<VideoOfflineAndActualVideo>?

    fun getVideo(videoId: Int): Video?

    fun getFtvVideo(videoId: String): FtvMedia.FtvVideo?

    fun getVideoWithIdDiffusion(videoId: String): Video?

    fun insertVideoOffline(video: Video)

    fun deleteVideo(videoId: String)

    fun deleteVideoOffline(video: Video)

    fun getDownloadStateFromVideo(video: Video): FtvOfflineItem?

    fun reStartDownloadThisVideoWithId(videoId: String)

    /**
     * Emits download updates, and the emitted values may be null.
     */
    fun observeDownloadState(): Flow<FtvOfflineUpdate?>

    fun resumeDownloads()

    fun pauseDownloads()

    fun getVideoAndCurrentVideo(videoId: String): VideoOfflineAndActualVideo?

    fun mapVideoOfflineToVideo(offlineVideo: VideoOffline): Video

    fun cancelVideoOffline(videoId: String)
}
