package fr.telrobex.yatta.design.mobile.newdesign.components.decorationheader

import fr.telrobex.yatta.design.mobile.newdesign.components.category.CategoryType

/**
 * State of a category page's decoration; without a label the top band shows the category's own text.
 */
data class CategoryHeaderUiState(
    val categoryType: CategoryType,
    val decorationHeaderPosition: DecorationHeaderPosition,
    val label: String? = null,
)
