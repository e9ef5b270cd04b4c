package fr.telrobex.yatta.domain.savedcontent.repository

import androidx.annotation.AnyThread
import fr.telrobex.yatta.data.savedcontent.entity.Bookmark
import fr.telrobex.yatta.data.savedcontent.entity.BookmarkStatus
import fr.telrobex.yatta.data.savedcontent.entity.ResumableVideo
import fr.telrobex.yatta.domain.content.Content

interface SavedContentRepository {
    /**
     * Get bookmarked content of the given category
     * @param forceRemote Fetch data from the remote source.
     */
    @AnyThread
    suspend fun getBookmarks(forceRemote: Boolean, category: String): List<Bookmark>

    /**
     * Bookmark or unbookmark a content
     * @return status of the bookmark call
     */
    @AnyThread
    suspend fun setBookmark(content: Content): BookmarkStatus

    /**
     * Deletes playback video(s)
     * @param videoIds comma separated ids
     * @return true when the call succeeded
     */
    @AnyThread
    suspend fun deletePlaybackVideos(videoIds: String, userSeekToken: String, userId: String): Boolean

    /**
     * Get videos that are resumable
     * @param forceRemote Set to true in order to get an updated data from the remote source
     */
    @AnyThread
    suspend fun playbackVideos(forceRemote: Boolean): List<ResumableVideo>
}
