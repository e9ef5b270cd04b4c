/*
 * Fetches categories from the remote data source and maps each entry to a domain Category with
 * CategoryEntityDataMapper; both methods share this fetch-then-map path and hold no state.
 */
package fr.telrobex.yatta.data.category

import fr.telrobex.yatta.data.category.factory.RemoteCategoryDataSource
import fr.telrobex.yatta.domain.category.Category
import fr.telrobex.yatta.domain.category.mapper.CategoryEntityDataMapper
import fr.telrobex.yatta.domain.category.repository.CategoryRepository

/**
 * @see CategoryRepository
 */
class CategoryDataRepository(
    private val cloudCategoryDatastore: RemoteCategoryDataSource,
    private val categoryEntityDataMapper: CategoryEntityDataMapper
) : CategoryRepository {
    override suspend fun categories(): List<Category> =
        cloudCategoryDatastore.categories().map(categoryEntityDataMapper::transform)

    /**
     * An empty response yields an empty list, since map keeps the size.
     */
    override suspend fun categoriesOfProgram(programCode: String): List<Category> =
        cloudCategoryDatastore.categoriesOfProgram(programCode).map(categoryEntityDataMapper::transform)
}
