/*
 * Contract for the user's bookmark list: adding and deleting report a BookmarkStatus, and
 * getBookmarks returns a nullable list for one category.
 */
package fr.telrobex.androidtv.bookmark

import fr.telrobex.androidtv.bookmark.model.Bookmark

/**
 * The user's bookmarks ("my list") on the transaction service.
 */
interface BookmarkRepository {
    suspend fun addToBookmark(userId: String, bookmark: Bookmark): BookmarkStatus

    suspend fun getBookmarks(userId: String, category: String): List<Bookmark>?

    suspend fun deleteFromBookmark(userId: String, category: String, contentId: String): BookmarkStatus

    enum class BookmarkStatus { SUCCESS, FAILURE }
}
