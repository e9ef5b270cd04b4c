/*
 * Wraps suspend calls on TransactionApiService in single-emission Observables through rxSingle, so
 * each request runs when the Observable is subscribed. Most methods unwrap the Either result with
 * valueOrThrow, which turns a failure into onError. deletePlaybackVideos instead reports the
 * outcome as a Boolean.
 */
package fr.telrobex.yatta.data.savedcontent.factory

import fr.telrobex.common.domain.models.Either
import fr.telrobex.yatta.data.internal.api.TransactionApiService
import fr.telrobex.common.domain.extensions.valueOrThrow
import fr.telrobex.yatta.data.savedcontent.entity.Bookmark
import fr.telrobex.yatta.data.savedcontent.entity.BookmarkStatus
import fr.telrobex.yatta.data.savedcontent.entity.ResumableVideo
import io.reactivex.Observable
import kotlinx.coroutines.rx2.rxSingle

/**
 * DataStore used to store and retrieve saved content from Cloud
 */
class CloudSavedContentDataStore(private val transactionApiService: TransactionApiService) {

    fun getBookmarks(
        token: String,
        userId: String,
        category: String
    ): Observable<List<Bookmark>> {
        return rxSingle { transactionApiService.bookmarks(token, userId, category).valueOrThrow() }.toObservable()
    }

    fun getResumableVideos(
        token: String,
        userId: String
    ): Observable<List<ResumableVideo>> {
        return rxSingle { transactionApiService.resumableVideos(token, userId).valueOrThrow() }.toObservable()
    }

    fun addBookmark(
        token: String,
        userId: String,
        bookmark: Bookmark,
    ): Observable<BookmarkStatus> {
        // The status is emitted only after valueOrThrow succeeds, and the bookmark's own category
        // selects the remote list.
        return rxSingle { transactionApiService.addBookmark(
            token,
            userId,
            bookmark.category,
            bookmark
        ).valueOrThrow(); BookmarkStatus.ADD }.toObservable()
    }

    fun deletePlaybackVideos(token: String, userId: String, videosIds: String): Observable<Boolean> {
        // There is no valueOrThrow here: a failed Either maps to false instead of an error, so
        // subscribers must check the emitted value.
        return rxSingle { transactionApiService.deletePlaybackVideos(token, userId, videosIds) }.toObservable()
            .map { it is Either.Success }
    }

    fun deleteBookmark(
        token: String,
        userId: String,
        contentId: String,
        category: String
    ): Observable<BookmarkStatus> {
        // The API takes category before contentId, the reverse of this method's parameter order.
        return rxSingle { transactionApiService.deleteBookmark(token, userId, category, contentId).valueOrThrow(); BookmarkStatus.DELETE }
            .toObservable()
    }

    companion object
}
