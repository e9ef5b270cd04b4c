/*
 * Suspending recommendation data calls that may run on any thread, returning a change action,
 * bookmark lists or a success flag.
 */
package unnamed

import androidx.annotation.AnyThread

interface RecommendationDataSource {
    @AnyThread
    suspend fun fetchContent(content: TrackedItem): ChangeAction

    @AnyThread
    suspend fun fetchCategoryItems(forceRemote: Boolean, category: String): List<Bookmark>

    @AnyThread
    suspend fun deletePlaybackVideos(videoIds: String, userSeekToken: String, userId: String): Boolean
}
