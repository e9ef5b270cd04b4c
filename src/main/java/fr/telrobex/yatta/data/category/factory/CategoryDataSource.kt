/*
 * Suspending contract for fetching all category entities or those of one program.
 */
package fr.telrobex.yatta.data.category.factory

import fr.telrobex.yatta.data.category.entity.CategoryEntity

interface CategoryDataSource {
    suspend fun categories(): List<CategoryEntity>
    suspend fun categoriesOfProgram(programCode: String): List<CategoryEntity>
}
