/*
 * Declares suspend operations for local playback state: storing and listing resumable videos,
 * reading a video's progress and percentage, and deleting by id.
 */
package fr.telrobex.yatta.domain.seeks

import fr.telrobex.yatta.data.savedcontent.entity.ResumableVideo
import fr.telrobex.yatta.domain.content.Video

interface PlaybackLocalVideoRepository {
    suspend fun storeResumableVideoInLocalDevice(resumableVideo: ResumableVideo)
    suspend fun getOfflineResumableVideo(): List<ResumableVideo>
    suspend fun getProgressPlaybackVideos(video: Video): Int
    suspend fun getPercentagePlaybackVideos(video: Video): Int
    suspend fun deleteProgressPlaybackVideos(id: Int): Int
}
