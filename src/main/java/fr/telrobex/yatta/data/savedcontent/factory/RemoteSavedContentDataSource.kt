/*
 * Every call takes a token and a userId. The five methods fetch resumable videos, delete them by
 * an id string, and fetch, add or delete bookmarks per category. Unlike the local source, it has
 * no bulk insert or clear methods.
 */
package fr.telrobex.yatta.data.savedcontent.factory

import androidx.annotation.AnyThread
import fr.telrobex.yatta.data.savedcontent.entity.Bookmark
import fr.telrobex.yatta.data.savedcontent.entity.BookmarkStatus
import fr.telrobex.yatta.data.savedcontent.entity.ResumableVideo

/**
 * RemoteSavedContentDataSource is used to retrieve and update saved content
 * (resumable videos & bookmarks).
 */
interface RemoteSavedContentDataSource {
    @AnyThread
    suspend fun getResumableVideos(token: String, userId: String): List<ResumableVideo>

    /**
     * Several ids travel in the single videosIds string.
     */
    @AnyThread
    suspend fun deletePlaybackVideos(token: String, userId: String, videosIds: String): Boolean

    @AnyThread
    suspend fun getBookmarks(token: String, userId: String, category: String): List<Bookmark>

    /**
     * The returned status tells the caller what happened to the bookmark.
     */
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
