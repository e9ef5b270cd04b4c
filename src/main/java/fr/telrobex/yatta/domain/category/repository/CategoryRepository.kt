/*
 * Suspending contract for loading all categories, or only those of one program identified by its
 * code.
 */
package fr.telrobex.yatta.domain.category.repository

import fr.telrobex.yatta.domain.category.Category

interface CategoryRepository {
    suspend fun categories(): List<Category>
    suspend fun categoriesOfProgram(programCode: String): List<Category>
}
