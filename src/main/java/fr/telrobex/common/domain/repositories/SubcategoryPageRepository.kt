package fr.telrobex.common.domain.repositories

import androidx.annotation.AnyThread
import fr.telrobex.common.domain.Contents
import fr.telrobex.common.domain.Page

/**
 * Repository interface to access data from subcategories
 */
interface SubcategoryPageRepository : PageRepository<Page.SubCategoryPage> {
    /**
     * To access subcategory data
     */
    @AnyThread
    suspend fun getSubCategoryPage(categoryPath: String): Page.SubCategoryPage?

    /**
     * Subcategory data
     */
    @AnyThread
    suspend fun getSubCategoryContent(subcategoryId: String, page: Int? = null, size: Int? = null): Contents.SubCategoryPage?
}
