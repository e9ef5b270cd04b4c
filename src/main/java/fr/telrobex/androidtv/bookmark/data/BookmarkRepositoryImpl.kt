/*
 * Implements BookmarkRepository on top of BookmarkApiService by turning each Either response into
 * a status or a nullable list, logging failures with Timber. Add and delete wrap the call in
 * try/catch, so any Exception they hit also becomes FAILURE. getBookmarks has no catch, so
 * exceptions from the service reach its caller. The companion constants name the URL placeholders
 * used by the service's @Path annotations.
 */
package fr.telrobex.androidtv.bookmark.data

import fr.telrobex.androidtv.bookmark.BookmarkRepository
import fr.telrobex.androidtv.bookmark.model.Bookmark
import fr.telrobex.common.domain.models.Either
import timber.log.Timber

class BookmarkRepositoryImpl(
    private val apiService: BookmarkApiService,
) : BookmarkRepository {
    /**
     * The category is read from the bookmark itself, so the bookmark decides which list it is
     * added to.
     */
    override suspend fun addToBookmark(
        userId: String,
        bookmark: Bookmark,
    ): BookmarkRepository.BookmarkStatus {
        return try {
            val bookmarkResponse =
                apiService.addToBookmark(
                    userId = userId,
                    category = bookmark.category,
                    bookmark = bookmark,
                )
            // A Success carries Unit, which is non-null, so result is null only on Failure; for
            // example, Success(Unit) gives SUCCESS and Failure(t) logs t and gives FAILURE.
            val result =
                when (bookmarkResponse) {
                    is Either.Success -> bookmarkResponse.value
                    is Either.Failure -> {
                        Timber.e(bookmarkResponse.throwable)
                        null
                    }
                }
            if (result != null) {
                BookmarkRepository.BookmarkStatus.SUCCESS
            } else {
                BookmarkRepository.BookmarkStatus.FAILURE
            }
        } catch (e: Exception) {
            // Exceptions thrown by the call itself, rather than returned as a Failure, are logged
            // and mapped to FAILURE in the same way.
            Timber.e(e)
            BookmarkRepository.BookmarkStatus.FAILURE
        }
    }

    override suspend fun getBookmarks(
        userId: String,
        category: String,
    ): List<Bookmark>? {
        val bookmarksResponse =
            apiService.getBookmarks(
                userId = userId,
                category = category,
            )
        // A null return means the request failed, while a successful empty response stays an empty
        // list, so callers can tell "no bookmarks" apart from an error.
        return when (bookmarksResponse) {
            is Either.Success -> bookmarksResponse.value
            is Either.Failure -> {
                Timber.e(bookmarksResponse.throwable)
                null
            }
        }
    }

    override suspend fun deleteFromBookmark(
        userId: String,
        category: String,
        contentId: String,
    ): BookmarkRepository.BookmarkStatus {
        return try {
            val deleteResponse =
                apiService.deleteBookmark(
                    userId = userId,
                    category = category,
                    contentId = contentId,
                )
            // Maps the response the same way as in addToBookmark: Success gives SUCCESS, and
            // Failure is logged and gives FAILURE.
            val result =
                when (deleteResponse) {
                    is Either.Success -> deleteResponse.value
                    is Either.Failure -> {
                        Timber.e(deleteResponse.throwable)
                        null
                    }
                }
            if (result != null) {
                BookmarkRepository.BookmarkStatus.SUCCESS
            } else {
                BookmarkRepository.BookmarkStatus.FAILURE
            }
        } catch (e: Exception) {
            Timber.e(e)
            BookmarkRepository.BookmarkStatus.FAILURE
        }
    }

    companion object {
        internal const val PATH_USER_ID = "user_id"
        internal const val PATH_CONTENT_ID = "content_id"
        internal const val PATH_CATEGORY = "category"
    }
}
