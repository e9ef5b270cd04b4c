/*
 * Serves saved videos and bookmarks from local DAOs, passing each call straight to the
 * resumable-video or bookmark store. Token and user id arguments are accepted but not read here,
 * so results depend only on local data. Add and delete report a fixed change action, and only
 * playback deletion switches to the default dispatcher.
 */
package unnamed

import kotlinx.coroutines.withContext

class LocalSavedContentDataSourceImpl(
        private val resumableVideoDao: ResumableVideoDao,
        private val bookmarkDao: BookmarkDao,
        dispatcherProvider: DispatcherProvider
) : LocalSavedContentDataSource {
    private val dispatcher = dispatcherProvider.default

    override suspend fun getAllVideos(): List<ResumableVideo> = resumableVideoDao.getAllResumableVideos()

    /**
     * Filters by category alone; a null category goes to the DAO as is.
     */
    override suspend fun getBookmarks(
            token: String,
            userId: String,
            category: String?,
    ): List<Bookmark> = bookmarkDao.getBookmarks(category)

    override suspend fun addBookmark(
            token: String,
            userId: String,
            bookmark: Bookmark,
    ): ChangeAction {
        bookmarkDao.insertBookmark(bookmark)
        // Reports ADD whatever the insert did, since the DAO result is not checked.
        return ChangeAction.ADD
    }

    override suspend fun removeBookmarks(bookmarks: List<Bookmark>) {
        bookmarkDao.delete(bookmarks)
    }

    override suspend fun deleteBookmark(
            token: String,
            userId: String,
            contentId: String,
            category: String
    ): ChangeAction {
        bookmarkDao.deleteBookmark(contentId, category)
        return ChangeAction.DELETE
    }

    override suspend fun deletePlaybackVideos(token: String, userId: String, videoIds: String,): Boolean = withContext(dispatcher) {
        // Comma-separated ids; trailing empty entries are dropped
        val videoIdsList = videoIds.split(Regex(",")).dropLastWhile { it.isEmpty() }
        // Any non-negative count counts as success, so "a,b," deleting zero rows still returns
        // true.
        resumableVideoDao.deleteResumableVideos(videoIdsList) >= 0
    }


    override suspend fun clearBookmarks(category: String) {
        bookmarkDao.deleteByCategory(category)
    }
}
