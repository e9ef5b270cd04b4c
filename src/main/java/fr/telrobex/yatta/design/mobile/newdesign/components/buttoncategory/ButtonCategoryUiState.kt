/*
 * Holds what a category button shows: its category type, label text and an optional id.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.buttoncategory

import fr.telrobex.yatta.design.mobile.newdesign.components.category.CategoryType

data class ButtonCategoryUiState(
    val type: CategoryType,
    val text: String,
    val id: String? = null
)
