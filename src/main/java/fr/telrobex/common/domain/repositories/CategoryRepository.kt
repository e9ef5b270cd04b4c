/*
 * Category lookups on top of the keyed CategoryPage state from PageRepository: the category list
 * and one category page by path.
 */
package fr.telrobex.common.domain.repositories

import androidx.annotation.AnyThread
import fr.telrobex.common.domain.Item
import fr.telrobex.common.domain.Page

interface CategoryRepository : PageRepository<Page.CategoryPage> {

    @AnyThread
    suspend fun getCategories(): List<Item>?

    @AnyThread
    suspend fun getCategoryPage(categoryPath: String): Page.CategoryPage?

}
