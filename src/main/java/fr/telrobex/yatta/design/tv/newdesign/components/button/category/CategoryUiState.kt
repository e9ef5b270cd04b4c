/*
 * Pairs a CategoryType with its display text for a category button.
 */
package fr.telrobex.yatta.design.tv.newdesign.components.button.category

import fr.telrobex.yatta.design.tv.model.CategoryType

data class CategoryUiState(
    val type: CategoryType,
    val text: String
)
