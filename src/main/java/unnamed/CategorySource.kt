/*
 * Suspending lookups of a category page by path, and of all categories.
 */
package unnamed

import androidx.annotation.AnyThread

interface CategorySource {

    @AnyThread
    suspend fun getCategoryPage(categoryPath: String): Page.CategoryPage

    @AnyThread
    suspend fun getCategories(): List<ContentItem>
}
