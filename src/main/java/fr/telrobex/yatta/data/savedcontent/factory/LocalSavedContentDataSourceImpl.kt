/*
 * Hands each call straight to ResumableVideoDao or BookmarkDao. The token and userId parameters
 * required by the shared signatures are accepted but never read. Only deletePlaybackVideos
 * switches to the default dispatcher to parse its id string before deleting; the other methods run
 * in the caller's context.
 */
package fr.telrobex.yatta.data.savedcontent.factory

import fr.telrobex.common.provider.DispatcherProvider
import fr.telrobex.yatta.data.internal.database.dao.BookmarkDao
import fr.telrobex.yatta.data.internal.database.dao.ResumableVideoDao
import fr.telrobex.yatta.data.savedcontent.entity.Bookmark
import fr.telrobex.yatta.data.savedcontent.entity.BookmarkStatus
import fr.telrobex.yatta.data.savedcontent.entity.ResumableVideo
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class LocalSavedContentDataSourceImpl(
    private val resumableVideoDao: ResumableVideoDao,
    private val bookmarkDao: BookmarkDao,
    dispatcherProvider: DispatcherProvider
) : LocalSavedContentDataSource {

    /**
     * Resolved once at construction and used only by deletePlaybackVideos.
     */
    private val dispatcher: CoroutineDispatcher = dispatcherProvider.default

    override suspend fun getResumableVideos(): List<ResumableVideo> =
        resumableVideoDao.getResumableVideos()

    override suspend fun addPlaybackVideos(resumableVideos: List<ResumableVideo>) {
        resumableVideoDao.insertAll(resumableVideos)
    }

    override suspend fun getOfflineResumableVideos(): List<ResumableVideo> =
        resumableVideoDao.getOfflineResumableVideos()

    override suspend fun clearResumableVideos() {
        resumableVideoDao.deleteAllResumableVideos()
    }

    override suspend fun deletePlaybackVideos(token: String, userId: String, videosIds: String): Boolean {
        return withContext(dispatcher) {
            // Comma-separated ids, trailing empty entries removed
            val ids = videosIds.split(",".toRegex()).dropLastWhile { it.isEmpty() }
            // For "a,b,," the split gives [a, b, "", ""] and dropLastWhile leaves [a, b]. Empty
            // entries in the middle, as in "a,,b", are kept. An empty input becomes [""], then an
            // empty list.
            val count = resumableVideoDao.deleteResumableVideosFromVideoIds(ids)
            // Any count of zero or more gives true, including when no row matched.
            count >= 0
        }
    }

    /**
     * Only the category is passed down as a filter.
     */
    override suspend fun getBookmarks(token: String, userId: String, category: String): List<Bookmark> =
        bookmarkDao.getBookmarks(category)

    override suspend fun addBookmarks(bookmarks: List<Bookmark>) {
        bookmarkDao.insertBookmarks(bookmarks)
    }

    override suspend fun clearBookmarks(category: String) {
        bookmarkDao.deleteAllBookmarks(category)
    }

    override suspend fun addBookmark(token: String, userId: String, bookmark: Bookmark): BookmarkStatus {
        bookmarkDao.insertBookmark(bookmark)
        // ADD is returned as soon as insertBookmark returns, because no DAO result is read; an
        // exception from the DAO propagates instead of producing a status.
        return BookmarkStatus.ADD
    }

    override suspend fun deleteBookmark(token: String, userId: String, contentId: String, category: String): BookmarkStatus {
        bookmarkDao.deleteBookmark(contentId, category)
        // DELETE is returned whether or not a row with this contentId and category existed.
        return BookmarkStatus.DELETE
    }
}
