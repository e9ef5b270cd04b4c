/*
 * Header state for a subcategory screen; every field has a default, so an empty instance can exist
 * before data arrives.
 */
package fr.telrobex.androidtv.category.presentation

import fr.telrobex.yatta.design.tv.newdesign.components.button.category.CategoryUiState

data class SubCategoryHeaderUiState(
    val backgroundUrl: String? = null,
    val parentCategory: CategoryUiState? = null,
    val subCategoryTitle: String = "",
)
