/*
 * Suspending contract to list, add and delete a user's bookmarks per category, and to delete
 * playback videos; token and userId may be null.
 */
package unnamed

import androidx.annotation.AnyThread
import fr.telrobex.androidtv.bookmark.model.Bookmark

interface BookmarkService {
    @AnyThread
    suspend fun getBookmarks(token: String?, userId: String?, category: String): List<Bookmark>

    @AnyThread
    suspend fun addBookmark(token: String?, userId: String?, bookmark: Bookmark): ChangeAction

    @AnyThread
    suspend fun deleteBookmark(token: String?, userId: String?, contentId: String, category: String): ChangeAction

    @AnyThread
    suspend fun deletePlaybackVideos(token: String?, userId: String?, videosIds: String?): Boolean
}
