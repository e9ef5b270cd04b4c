/*
 * Returns one page of playback videos as a nullable list of integer pairs.
 */
package fr.telrobex.common.domain.repositories

interface PlaybackVideoRepository {
    suspend fun getPlaybackVideos(pageNumber: Int): List<Pair<Int, Int>>?
}
