/*
 * Adapts TransactionApiService calls for bookmarks and resumable videos to the
 * RemoteSavedContentDataSource contract, turning each Either result into plain values. The
 * bookmark add and delete calls return a BookmarkStatus and run inside runLogging. The two read
 * calls log any Failure through Timber and fall back to an empty list, while playback deletion
 * reduces to a Boolean. Every method passes the token and user id to the API unchanged.
 */
package fr.telrobex.yatta.data.savedcontent.factory

import fr.telrobex.common.domain.models.Either
import fr.telrobex.common.extensions.runLogging
import fr.telrobex.yatta.data.internal.api.TransactionApiService
import fr.telrobex.yatta.data.savedcontent.entity.Bookmark
import fr.telrobex.yatta.data.savedcontent.entity.BookmarkStatus
import fr.telrobex.yatta.data.savedcontent.entity.ResumableVideo
import timber.log.Timber

class RemoteSavedContentDataSourceImpl(
    private val apiService: TransactionApiService
) : RemoteSavedContentDataSource {
    override suspend fun addBookmark(
        token: String,
        userId: String,
        bookmark: Bookmark
    ): BookmarkStatus =
        runLogging(BookmarkStatus.ADD) {
            // The category comes from the bookmark itself and is sent as its own argument
            // alongside the whole bookmark.
            apiService.addBookmark(token, userId, bookmark.category, bookmark)
        }

    override suspend fun deleteBookmark(
        token: String,
        userId: String,
        contentId: String,
        category: String
    ): BookmarkStatus =
        runLogging(BookmarkStatus.DELETE) {
            // The API takes category before contentId, the reverse of this method's parameter
            // order.
            apiService.deleteBookmark(token, userId, category, contentId)
        }

    override suspend fun deletePlaybackVideos(
        token: String,
        userId: String,
        videosIds: String
    ): Boolean =
        apiService.deletePlaybackVideos(token, userId, videosIds).let {
            // Success yields its value, and Failure is logged then mapped to null, so the != null
            // check gives true only for a successful call with a non-null value.
            when (it) {
                is Either.Success -> it.value
                is Either.Failure -> {
                    Timber.e(it.throwable)
                    null
                }
            }
        } != null

    override suspend fun getBookmarks(token: String, userId: String, category: String): List<Bookmark> =
        runLogging {
            apiService.bookmarks(token, userId, category)
                .let {
                    // A Failure becomes null, which orEmpty turns into an empty list, so callers
                    // cannot tell a failed request from a category with no bookmarks.
                    when (it) {
                        is Either.Success -> it.value
                        is Either.Failure -> {
                            Timber.e(it.throwable)
                            null
                        }
                    }
                }
                .orEmpty()
        }

    override suspend fun getResumableVideos(token: String, userId: String): List<ResumableVideo> =
        runLogging {
            // Handles a Failure the same way as getBookmarks, logging it and returning an empty
            // list.
            apiService.resumableVideos(token, userId)
                .let {
                    when (it) {
                        is Either.Success -> it.value
                        is Either.Failure -> {
                            Timber.e(it.throwable)
                            null
                        }
                    }
                }
                .orEmpty()
        }
}
