/*
 * Loads full video entities for resumable videos and for bookmarks, and reports player events to
 * the recommendation service. Both loaders join the ids into one comma-separated string and send a
 * single multi-video request. They then split the response into items, keep only those whose clazz
 * is "video", map each one, add resume or bookmark data, and regroup the items into one list.
 * recoEvent instead blocks until its request completes and turns the outcome into a Boolean.
 */
package fr.telrobex.yatta.data.video.factory

import androidx.annotation.VisibleForTesting
import androidx.compose.runtime.internal.StabilityInferred

import fr.telrobex.yatta.data.internal.api.RecommendationNodeApiService
import fr.telrobex.yatta.data.internal.api.RetrofitApiService
import fr.telrobex.common.domain.extensions.valueOrThrow
import fr.telrobex.yatta.data.internal.utils.FilterUtils
import fr.telrobex.yatta.data.recommendation.mapper.RecommendationRequestMapper
import fr.telrobex.yatta.data.savedcontent.entity.Bookmark
import fr.telrobex.yatta.data.savedcontent.entity.ResumableVideo
import fr.telrobex.yatta.data.video.entity.VideoEntity
import fr.telrobex.yatta.data.video.mapper.VideoEntityBroadcastMapper
import fr.telrobex.yatta.domain.recommendation.PlayerRecoEvent

import io.reactivex.Observable
import kotlinx.coroutines.rx2.rxSingle
import fr.telrobex.yatta.presentation.view.environment.Environment
import org.koin.java.KoinJavaComponent

@StabilityInferred(parameters = 0)
class CloudVideoDatastore(
    private val retrofitApiService: RetrofitApiService,
    private val recommendationNodeApiService: RecommendationNodeApiService,
    private val videoEntityBroadcastMapper: VideoEntityBroadcastMapper,
    private val recommendationRequestMapper: RecommendationRequestMapper
) {

    /**
     * Each filter is built from the one declared above it, so these properties must stay in this
     * order to be initialised before use.
     */
    private val basicFilter = FilterUtils.build(
        1,
        2
    )
    private val replayOnlyFilter = FilterUtils.addFilter(
        basicFilter,
        0
    )
    private val unitProgramFilter = FilterUtils.addFilter(
        replayOnlyFilter,
        3
    )

    /**
     * Gets a list of videos using the resumable videos ids
     * and adds the resume fields to each of them
     */
    fun resumableVideos(resumableVideos: List<ResumableVideo>): Observable<List<VideoEntity>> {
        // rxSingle runs the suspending call; any exception thrown inside the block, including one
        // from valueOrThrow, reaches subscribers as an error on the stream.
        val multiVideosRequest = rxSingle { retrofitApiService.getMultiVideos(
            joinFavoritesVideoIds(resumableVideos)
        ).valueOrThrow() }.toObservable()
        // Each result item is emitted on its own so it can be filtered and mapped, then toList
        // gathers the survivors into one list that is emitted once, after the response is
        // consumed.
        return multiVideosRequest.flatMap { Observable.fromIterable(it.result) }
            .filter { item ->
                item.clazz == "video"
            }
            .map {
                val video = videoEntityBroadcastMapper.transform(it, false)
                // The return value of addResumableFields is ignored and the same video object is
                // emitted, so the mapper call is relied on to update that instance.
                videoEntityBroadcastMapper.addResumableFields(video, resumableVideos)
                video
            }
            .toList()
            .toObservable()
    }

    /**
     * Gets a list of videos using the favorites videos ids
     * Keeps only the video contents of the response
     */
    fun favoriteVideos(bookmarks: List<Bookmark>): Observable<List<VideoEntity>> {
        val multiVideosRequest = rxSingle { retrofitApiService.getMultiVideos(
            joinFavoritesVideoIdsFromBookmarks(bookmarks)
        ).valueOrThrow() }.toObservable()
        return multiVideosRequest.flatMap { Observable.fromIterable(it.result) }
            .filter { item ->
                item.clazz == "video"
            }
            .map {
                val video = videoEntityBroadcastMapper.transform(it, false)
                // As with the resumable fields, setBookmarked's result is discarded and the mapped
                // instance itself is emitted.
                videoEntityBroadcastMapper.setBookmarked(video, bookmarks)
                video
            }
            .toList()
            .toObservable()
    }

    /** Sends player event for recommendation algo **/
    fun recoEvent(playerRecoEvent: PlayerRecoEvent): Observable<Boolean> {
        // The auth token is looked up from Koin on every call, not captured when the datastore is
        // built.
        val request = rxSingle { recommendationNodeApiService.events(
            KoinJavaComponent.get<Environment>(Environment::class.java).wsRecoNodeAuthToken,
            recommendationRequestMapper.transform(playerRecoEvent)
        ) }.toObservable()
        return try {
            // blockingFirst blocks the calling thread until the response arrives, so the returned
            // Observable is already resolved; only status 204 counts as true.
            Observable.just(request.blockingFirst().code() == 204)
        } catch (exception: Exception) {
            // Any failure, such as a network error, becomes false rather than an error signal.
            Observable.just(false)
        }
    }

    @VisibleForTesting
    fun joinFavoritesVideoIds(resumableVideos: List<ResumableVideo>): String {
        // Blank ids are dropped before joining, so resumable videos with ids "a", "" and "b" give
        // "a,b".
        return resumableVideos.filter { video -> video.videoId.isNotEmpty() }
            .joinToString(",") { video -> video.videoId }
    }

    @VisibleForTesting
    fun joinFavoritesVideoIdsFromBookmarks(bookmarks: List<Bookmark>): String {
        // Same joining rule, using each bookmark's contentId.
        return bookmarks.filter { bookmark -> bookmark.contentId.isNotEmpty() }
            .joinToString(",") { bookmark -> bookmark.contentId }
    }

    companion object
}
