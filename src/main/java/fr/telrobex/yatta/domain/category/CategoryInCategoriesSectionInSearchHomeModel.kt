package fr.telrobex.yatta.domain.category

/**
 * A category as the search home's categories section shows it: its title and the code that opens
 * it (filled by GetCategoriesInCategoriesSectionInSearchHomeUseCase).
 */
class CategoryInCategoriesSectionInSearchHomeModel {
    var title: String? = null
    var categoryId: String? = null
}
