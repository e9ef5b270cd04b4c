/*
 * Suspending, nullable fetch of a tag page by tag path.
 */
package fr.telrobex.common.domain.repositories

import fr.telrobex.common.domain.Page

interface TagPageRepository {
    suspend fun getTagPage(tagPath: String): Page.TagPage?
}
