/*
 * Declares offline video operations: flows of download items and offline updates, suspend lookups,
 * conversions among Video, VideoOffline and FtvOfflineItem, and commands that enqueue, update,
 * delete and resume downloads.
 */
package unnamed

import androidx.annotation.AnyThread

import fr.telrobex.player.core.init.FtvMedia
import fr.telrobex.player.offline.model.FtvOfflineItem
import fr.telrobex.player.offline.model.FtvOfflineUpdate
import kotlinx.coroutines.flow.Flow

interface OfflineVideoRepository {

    fun observeItems(): Flow<List<DownloadItem>>

    fun observeUpdates(): Flow<FtvOfflineUpdate>

    suspend fun fetchItem(videoId: String): DownloadItem?

    @AnyThread
    suspend fun fetchItems(): List<DownloadItem>

    /**
     * Takes the video id as an Int, unlike the String ids used by the other lookups.
     */
    suspend fun fetchVideo(videoId: Int): Video?

    fun toVideo(offlineVideo: VideoOffline): Video

    fun toOfflineItem(video: Video): FtvOfflineItem

    fun getMedia(videoId: String): FtvMedia.FtvVideo

    fun enqueueDownload(video: Video)

    fun updateVideo(video: Video)

    fun deleteVideo(videoId: String)

    fun resumeDownloads()
}
