/*
 * Local counterpart of the cloud store, with matching signatures for reads, bookmark edits and
 * playback deletion, plus bulk inserts and clears. Every method except getBookmarks runs its DAO
 * call with runBlocking on the calling thread as soon as it is invoked. It then only wraps the
 * finished result, so subscribing later does not repeat the work.
 */
package fr.telrobex.yatta.data.savedcontent.factory

import fr.telrobex.yatta.data.internal.database.dao.BookmarkDao
import fr.telrobex.yatta.data.internal.database.dao.ResumableVideoDao
import fr.telrobex.yatta.data.savedcontent.entity.Bookmark
import fr.telrobex.yatta.data.savedcontent.entity.BookmarkStatus
import fr.telrobex.yatta.data.savedcontent.entity.ResumableVideo
import io.reactivex.Completable
import io.reactivex.Observable
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.rx2.rxSingle

class LocalSavedContentDataStore(
    private val resumableVideoDao: ResumableVideoDao,
    private val bookmarkDao: BookmarkDao,
) {

    fun getBookmarks(
        token: String,
        userId: String,
        category: String
    ): Observable<List<Bookmark>> {
        // rxSingle defers the query until subscription, and each subscriber runs it again.
        return rxSingle { bookmarkDao.getBookmarks(category) }.toObservable()
    }

    fun getResumableVideos(
        token: String,
        userId: String
    ): Observable<List<ResumableVideo>> {
        return Observable.just(runBlocking { resumableVideoDao.getResumableVideos() })
    }

    fun deletePlaybackVideos(
        token: String,
        userId: String,
        videosIds: String
    ): Observable<Boolean> {
        // VideoIds string is a compilation of episode ids separated by commas
        val episodeIds = videosIds.split(",").dropLastWhile { it.isEmpty() }.toTypedArray()
        // The episodeIds above drop trailing empty entries, so "12,34," gives ["12","34"] and ""
        // gives an empty list. A deleted count of zero still maps to true.
        return Observable.just(runBlocking { resumableVideoDao.deleteResumableVideosFromVideoIds(episodeIds.toList()) })
            .map { numberOfDeletedItems -> numberOfDeletedItems >= 0 }
    }

    fun addBookmark(
        token: String,
        userId: String,
        bookmark: Bookmark
    ): Observable<BookmarkStatus> {
        return Observable.just(runBlocking { bookmarkDao.insertBookmark(bookmark) }).map { BookmarkStatus.ADD }
    }

    fun addBookmarks(
        bookmarks: List<Bookmark>,
    ): Completable {
        // Completable.fromObservable discards the DAO result and completes. A DAO exception is
        // thrown from this call rather than delivered through onError.
        return Completable.fromObservable(Observable.just(runBlocking { bookmarkDao.insertBookmarks(bookmarks) }))
    }

    fun addPlaybackVideos(
        resumableVideos: List<ResumableVideo>,
    ): Completable {
        // The insert finishes before the Completable exists, so the returned Completable only
        // signals completion.
        runBlocking { resumableVideoDao.insertAll(resumableVideos) }
        return Completable.fromObservable(Observable.just(Unit))
    }

    fun deleteBookmark(
        token: String,
        userId: String,
        contentId: String,
        category: String,
    ): Observable<BookmarkStatus> {
        return Observable.just(runBlocking { bookmarkDao.deleteBookmark(contentId, category) }).map { BookmarkStatus.DELETE }
    }

    fun clearBookmarks(category: String): Completable {
        return Completable.fromObservable(Observable.just(runBlocking { bookmarkDao.deleteAllBookmarks(category) }))
    }

    fun clearResumableVideos(): Completable {
        runBlocking { resumableVideoDao.deleteAllResumableVideos() }
        return Completable.fromObservable(Observable.just(Unit))
    }

    fun getOfflineResumableVideos(): Observable<List<ResumableVideo>> {
        return Observable.just(runBlocking { resumableVideoDao.getOfflineResumableVideos() })
    }
}
