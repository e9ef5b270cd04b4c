/*
 * Fetches video entities for bookmarked or resumable items and posts player recommendation events.
 * Both list methods join the non-empty ids into one comma-separated string and make a single
 * getMultiVideos call. They keep only entries whose class is "video" and map them through the
 * broadcast mapper. Each result is then enriched from the same input list, with bookmark state for
 * bookmarks or resume fields for resumable videos. recoEvent maps the event, sends it with the
 * stored token and reports success only for status 204.
 */
package fr.telrobex.yatta.data.video.factory

import androidx.annotation.VisibleForTesting
import fr.telrobex.common.domain.models.Either
import fr.telrobex.common.extensions.runLogging
import fr.telrobex.yatta.data.internal.api.RecommendationNodeApiService
import fr.telrobex.yatta.data.internal.api.RetrofitApiService
import fr.telrobex.yatta.data.recommendation.mapper.RecommendationRequestMapper
import fr.telrobex.yatta.data.savedcontent.entity.Bookmark
import fr.telrobex.yatta.data.savedcontent.entity.ResumableVideo
import fr.telrobex.yatta.data.video.entity.VideoEntity
import fr.telrobex.yatta.data.video.mapper.VideoEntityBroadcastMapper
import fr.telrobex.yatta.domain.recommendation.PlayerRecoEvent
import timber.log.Timber

class RemoteVideoDataSource(
    private val wsRecoNodeAuthToken : String,
    private val retrofitApiService : RetrofitApiService,
    private val recommendationNodeApiService : RecommendationNodeApiService,
    private val videoEntityBroadcastMapper: VideoEntityBroadcastMapper,
    private val recommendationRequestMapper: RecommendationRequestMapper
) : VideoDataSource {

    override suspend fun favoriteVideos(bookmarks: List<Bookmark>): List<VideoEntity> {
        return runLogging {
            val videoIds = joinFavoritesVideoIdsFromBookmarks(bookmarks)
            // A Failure is logged and turned into null, so the null-safe chain below ends in an
            // empty list rather than a missing value.
            when (val response = retrofitApiService.getMultiVideos(videoIds)) {
                is Either.Success -> response.value
                is Either.Failure -> {
                    Timber.e(response.throwable)
                    null
                }
            }?.result?.filter {
                    // Entries whose clazz is not exactly "video" are dropped before mapping.
                    it.clazz == "video"
            }?.map {
                // setBookmarked gets the whole bookmarks list, so matching each entity to its
                // bookmark happens inside the mapper.
                videoEntityBroadcastMapper.transform(it, false).also { broadcast ->
                    videoEntityBroadcastMapper.setBookmarked(broadcast, bookmarks)
                }
            }?.toList().orEmpty()
        }
    }

    /**
     * Empty ids are skipped, so ids "a", "", "b" give "a,b". A list of only empty ids gives "",
     * and the request is still sent.
     */
    @VisibleForTesting
    fun joinFavoritesVideoIds(resumableVideos: List<ResumableVideo>): String =
        resumableVideos.filter { it.videoId.isNotEmpty() }.joinToString(",") { it.videoId }

    @VisibleForTesting
    fun joinFavoritesVideoIdsFromBookmarks(bookmarks: List<Bookmark>): String =
        bookmarks.filter { it.contentId.isNotEmpty() }.joinToString(",") { it.contentId }

    override suspend fun recoEvent(playerRecoEvent: PlayerRecoEvent): Boolean {
        return try {
            val request = recommendationRequestMapper.transform(playerRecoEvent)
            val resp = recommendationNodeApiService.events(
                wsRecoNodeAuthToken,
                request
            )
            // Only 204 counts as success, so any other code, including 200, yields false.
            resp.code() == noContentStatus
        } catch (e: Exception) {
            Timber.e(e)
            false
        }
    }

    override suspend fun resumableVideos(resumableVideos: List<ResumableVideo>): List<VideoEntity> {
        return runLogging {
            val videoIds = joinFavoritesVideoIds(resumableVideos)

            when (val response = retrofitApiService.getMultiVideos(videoIds)) {
                is Either.Success -> response.value
                is Either.Failure -> {
                    Timber.e(response.throwable)
                    null
                }
            }?.result?.filter {
                it.clazz == "video"
            }?.map {
                videoEntityBroadcastMapper.transform(it, false).also { broadcast ->
                    videoEntityBroadcastMapper.addResumableFields(broadcast, resumableVideos)
                }
            }?.toList().orEmpty()
        }
    }

    companion object {
        private const val noContentStatus = 204
    }
}
