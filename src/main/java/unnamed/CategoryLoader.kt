package unnamed

import androidx.annotation.AnyThread

/**
 * Loader for [Page.SubCategoryPage]
 */
interface CategoryLoader {

    /**
     * Loads a [Page.SubCategoryPage] from its path.
     *
     * @param categoryPath Path of the category to load
     * @return The [Page.SubCategoryPage]
     */
    @AnyThread
    suspend fun loadCategory(categoryPath: String): Page.SubCategoryPage
}
