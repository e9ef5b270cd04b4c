/*
 * Builds the bookmarked and resumable video lists by joining saved bookmark and playback records
 * with video entities from a remote data source, and forwards recommendation events. Each list
 * method reads saved content first and returns an empty list, without a remote call, when the set
 * it depends on is empty. It then maps each remote entity to a domain Video and adds bookmark and
 * resume state from those same saved lists. The two list methods run on the provider's default
 * dispatcher, while recoEvent stays in the caller's context.
 */
package fr.telrobex.yatta.data.video.repository

import android.content.Context
import fr.telrobex.common.provider.DispatcherProvider
import fr.telrobex.yatta.data.video.factory.VideoDataSource
import fr.telrobex.yatta.domain.content.Video
import fr.telrobex.yatta.domain.recommendation.mapper.RecommendationMapper
import fr.telrobex.yatta.domain.savedcontent.repository.SavedContentRepository
import fr.telrobex.yatta.domain.user.UserUtils
import fr.telrobex.yatta.domain.user.repository.UserRepository
import fr.telrobex.yatta.domain.video.mapper.VideoEntityDataMapper
import fr.telrobex.yatta.domain.video.repository.VideoRepository
import kotlinx.coroutines.withContext

class VideoDataRepository constructor(
    private val remoteVideoDatastore: VideoDataSource,
    private val videoEntityDataMapper: VideoEntityDataMapper,
    private val userRepository: UserRepository,
    private val savedContentRepository: SavedContentRepository,
    private val context: Context,
    private val recommendationMapper: RecommendationMapper,
    dispatcherProvider: DispatcherProvider
) : VideoRepository {

    companion object {
        /**
         * Restricts bookmark lookups to entries of this content type.
         */
        private const val TYPE_VIDEO = "video"
    }

    private val dispatcher = dispatcherProvider.default

    override suspend fun favoriteVideos(): List<Video> = withContext(dispatcher) {
        val playbackVideos = savedContentRepository.playbackVideos(false)
        val bookmarks = savedContentRepository.getBookmarks(true, TYPE_VIDEO)

        // The bookmarks alone decide which videos are requested, so an empty set skips the remote
        // call.
        if (bookmarks.isEmpty()) {
            return@withContext emptyList<Video>()
        }

        val result = remoteVideoDatastore.favoriteVideos(bookmarks)
        result.map {
            videoEntityDataMapper.addBookmarkAndResumableProperties(
                videoEntityDataMapper.transform(it),
                playbackVideos,
                bookmarks
            )
        }
    }

    override suspend fun recoEvent(
        eventName: String,
        videoId: Int,
        recommendationId: String?,
        position: Long,
        duration: Long
    ) {
        // The user id is resolved from the current user info and the context on every event, and
        // the numeric video id is passed as text.
        val event = recommendationMapper.transform(
            UserUtils.getUserId(userRepository.getUserInfo(), context),
            eventName,
            videoId.toString(),
            recommendationId,
            position,
            duration
        )
        remoteVideoDatastore.recoEvent(event)
    }

    override suspend fun resumableVideos(): List<Video> = withContext(dispatcher) {
        val favoriteIds = savedContentRepository.getBookmarks(false, TYPE_VIDEO)
        val playbackVideos = savedContentRepository.playbackVideos(true)

        // Playback records drive this list, so with none there is nothing to fetch.
        if (playbackVideos.isEmpty()) {
            return@withContext emptyList<Video>()
        }

        // Only the first 20 playback entries are requested from the data source
        val playbackVideosLimited =
            if (playbackVideos.size > 20) playbackVideos.subList(0, 20) else playbackVideos
        val result = remoteVideoDatastore.resumableVideos(playbackVideosLimited)
        result.map {
            // Decoration uses the full playback list, not the limited one; with 25 entries, 20 are
            // requested but all 25 are consulted.
            videoEntityDataMapper.addBookmarkAndResumableProperties(
                videoEntityDataMapper.transform(it),
                playbackVideos,
                favoriteIds
            )
        }
    }
}
