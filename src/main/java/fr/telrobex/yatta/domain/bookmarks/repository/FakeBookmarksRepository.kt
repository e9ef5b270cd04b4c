/*
 * Declares a suspending contract for reading the bookmarks of one category, optionally forcing a
 * remote fetch, and for bookmarking a content item, which yields the resulting bookmark status.
 */
package fr.telrobex.yatta.domain.bookmarks.repository

import fr.telrobex.yatta.data.savedcontent.entity.Bookmark
import fr.telrobex.yatta.data.savedcontent.entity.BookmarkStatus
import fr.telrobex.yatta.domain.content.Content

interface FakeBookmarksRepository {
    suspend fun getBookmarks(forceRemote: Boolean, category: BookmarkCategory): List<Bookmark>
    suspend fun setBookmark(content: Content): BookmarkStatus
}
