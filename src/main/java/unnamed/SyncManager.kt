package unnamed

import fr.telrobex.yatta.domain.bookmarks.repository.BookmarkCategory
import fr.telrobex.yatta.domain.savedcontent.repository.SavedContentRepository

/**
 * Start-up sync of the signed-in user's saved content: the bookmarks of each category and the
 * resume points are read from the transaction API and stored in the local database.
 */
class SyncManager(private val savedContentRepository: SavedContentRepository) {

    suspend fun sync() {
        BookmarkCategory.entries.forEach { savedContentRepository.getBookmarks(forceRemote = true, category = it.value) }
        savedContentRepository.playbackVideos(forceRemote = true)
    }
}
