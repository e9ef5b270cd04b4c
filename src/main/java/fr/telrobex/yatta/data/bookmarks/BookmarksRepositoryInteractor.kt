/*
 * Adapts SavedContentRepository to the FakeBookmarksRepository interface by forwarding each call
 * and turning a BookmarkCategory into its value. It holds no state of its own, so caching and call
 * order depend on the wrapped repository.
 */
package fr.telrobex.yatta.data.bookmarks

import fr.telrobex.yatta.data.savedcontent.entity.Bookmark
import fr.telrobex.yatta.data.savedcontent.entity.BookmarkStatus
import fr.telrobex.yatta.domain.bookmarks.repository.BookmarkCategory
import fr.telrobex.yatta.domain.bookmarks.repository.FakeBookmarksRepository
import fr.telrobex.yatta.domain.content.Content
import fr.telrobex.yatta.domain.savedcontent.repository.SavedContentRepository

class BookmarksRepositoryInteractor(
    private val savedContentRepository: SavedContentRepository
) : FakeBookmarksRepository {

    @Throws(NoSuchElementException::class)
    override suspend fun getBookmarks(forceRemote: Boolean, category: BookmarkCategory): List<Bookmark> {
        // Only the category's value is passed on, and forceRemote goes through unchanged.
        return savedContentRepository.getBookmarks(forceRemote, category.value)
    }

    @Throws(NoSuchElementException::class)
    override suspend fun setBookmark(content: Content): BookmarkStatus =
        savedContentRepository.setBookmark(content)

}
