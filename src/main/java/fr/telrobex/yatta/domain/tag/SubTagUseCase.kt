/*
 * Loads a tag page by path and returns its first section only when the page is a sub-tag page
 * whose first section is not an empty playlist. Each rejected case gives a failure that carries an
 * UnderTagArticlesException with a short reason.
 */
package fr.telrobex.yatta.domain.tag

import fr.telrobex.common.domain.Page
import fr.telrobex.common.domain.Section
import fr.telrobex.common.domain.repositories.TagPageRepository

class SubTagUseCase(private val tagRepository: TagPageRepository) {

    private fun hasEmptyPlaylist(tagPage: Page.TagPage): Boolean {
        // first() throws on an empty list, so get must reject empty collections before calling
        // this check.
        val section = tagPage.collections.first()
        return section is Section.Playlist && section.items.isEmpty()
    }

    private fun isSubTagPage(tagPage: Page.TagPage) = (tagPage.item.type == TagType.SubTag.value)

    suspend fun get(path: String): Result<Section> =
        when (val page = tagRepository.getTagPage(path)) {
            null -> Result.failure(UnderTagArticlesException("page not found"))
            else -> when {
                !isSubTagPage(page) -> Result.failure(UnderTagArticlesException("not a subtype"))
                // This check must stay ahead of hasEmptyPlaylist, which reads the first
                // collection.
                page.collections.isEmpty() -> Result.failure(UnderTagArticlesException("empty collection"))
                hasEmptyPlaylist(page) -> Result.failure(UnderTagArticlesException("empty items"))
                else -> Result.success(page.collections.first())
            }
        }

    data class UnderTagArticlesException(val msg: String) : Throwable(msg)
}
