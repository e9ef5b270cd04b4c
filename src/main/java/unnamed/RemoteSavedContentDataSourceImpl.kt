/*
 * Implements BookmarkService on top of TransactionApiService by unwrapping each Either result.
 * When listing fails, the failure is logged and an empty list is returned. Adding and deleting run
 * inside runLoggingValue, each with a fixed ChangeAction. Deleting playback videos reports the
 * outcome as a Boolean.
 */
package unnamed

import fr.telrobex.common.domain.models.Either
import fr.telrobex.yatta.data.internal.api.TransactionApiService

class RemoteSavedContentDataSourceImpl(
    private val apiService: TransactionApiService
) : BookmarkService {

    override suspend fun getBookmarks(userId: String, profileId: String, token: String) =
        runLoggingList {
            // A Failure is logged and mapped to null, so orEmpty below returns an empty list
            // instead of propagating the error.
            val bookmarks = when (val result = apiService.bookmarks(userId, profileId, token)) {
                is Either.Success -> result.value
                is Either.Failure -> {
                    AppLogger.log(result.throwable)
                    null
                }
            }
            bookmarks.orEmpty()
        }

    override suspend fun addBookmark(
        userId: String,
        profileId: String,
        bookmark: Bookmark
    ): ChangeAction = runLoggingValue(ChangeAction.ADD) {
        // Sends the bookmark's id next to the whole bookmark object; unlike delete, no token is
        // passed.
        apiService.addBookmark(
            userId,
            profileId,
            bookmark.id,
            bookmark
        )
    }

    override suspend fun deleteBookmark(
        userId: String,
        profileId: String,
        token: String,
        bookmarkId: String
    ) = runLoggingValue(ChangeAction.DELETE) {
        // Only the bookmark id and the token identify what is deleted.
        apiService.deleteBookmark(
            userId,
            profileId,
            bookmarkId,
            token
        )
    }

    override suspend fun deletePlaybackVideos(token: String, userId: String,    videosIds: String): Boolean {
        val deleted = when (val result = apiService.deletePlaybackVideos(token, userId, videosIds)) {
            is Either.Success -> result.value
            is Either.Failure -> {
                AppLogger.log(result.throwable)
                null
            }
        }
        // True only when the call is a Success holding a non-null value; a Failure, or a Success
        // holding null, gives false.
        return deleted != null
    }
}
