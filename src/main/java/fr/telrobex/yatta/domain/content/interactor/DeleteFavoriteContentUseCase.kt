/*
 * Calls the repository's setBookmark for a content and returns true only when the resulting status
 * is DELETE, false for any other status.
 */
package fr.telrobex.yatta.domain.content.interactor

import fr.telrobex.yatta.data.savedcontent.entity.BookmarkStatus
import fr.telrobex.yatta.domain.content.Content
import fr.telrobex.yatta.domain.savedcontent.repository.SavedContentRepository

class DeleteFavoriteContentUseCase(
        private val savedContentRepository: SavedContentRepository) {

    suspend operator fun invoke(content: Content): Boolean {
        val status: BookmarkStatus = savedContentRepository.setBookmark(content)
        return status == BookmarkStatus.DELETE
    }
}
