/*
 * Declares the device-side store for resumable videos and bookmarks, with bulk insert and clear
 * operations for each kind. Four of its methods share their signatures with the remote source.
 * Every method suspends and is marked as callable from any thread.
 */
package fr.telrobex.yatta.data.savedcontent.factory

import androidx.annotation.AnyThread
import fr.telrobex.yatta.data.savedcontent.entity.Bookmark
import fr.telrobex.yatta.data.savedcontent.entity.BookmarkStatus
import fr.telrobex.yatta.data.savedcontent.entity.ResumableVideo

interface LocalSavedContentDataSource {
    @AnyThread
    suspend fun getResumableVideos(): List<ResumableVideo>

    @AnyThread
    suspend fun addPlaybackVideos(resumableVideos: List<ResumableVideo>)

    @AnyThread
    suspend fun getOfflineResumableVideos(): List<ResumableVideo>

    @AnyThread
    suspend fun clearResumableVideos()

    /**
     * The ids arrive together in one string rather than as a list, and the Boolean reports whether
     * the delete succeeded.
     */
    @AnyThread
    suspend fun deletePlaybackVideos(token: String, userId: String, videosIds: String): Boolean

    @AnyThread
    suspend fun getBookmarks(token: String, userId: String, category: String): List<Bookmark>

    @AnyThread
    suspend fun addBookmarks(bookmarks: List<Bookmark>)

    /**
     * Clearing is scoped to a single category, so bookmarks in other categories are kept.
     */
    @AnyThread
    suspend fun clearBookmarks(category: String)

    @AnyThread
    suspend fun addBookmark(token: String, userId: String, bookmark: Bookmark): BookmarkStatus

    @AnyThread
    suspend fun deleteBookmark(
        token: String,
        userId: String,
        contentId: String,
        category: String
    ): BookmarkStatus
}
