/*
 * Declares suspend operations, marked callable from any thread, that load favorite and resumable
 * video lists and report a recommendation event for a video.
 */
package fr.telrobex.yatta.domain.video.repository

import androidx.annotation.AnyThread
import fr.telrobex.yatta.domain.content.Video

interface VideoRepository {
    @AnyThread
    suspend fun favoriteVideos(): List<Video>
    @AnyThread
    suspend fun resumableVideos(): List<Video>

    @AnyThread
    suspend fun recoEvent(eventName: String, videoId: Int, recommendationId: String?, position: Long, duration: Long)
}
