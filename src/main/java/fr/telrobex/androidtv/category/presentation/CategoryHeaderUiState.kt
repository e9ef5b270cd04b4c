/*
 * Pairs a category header's state with an optional background image URL, which defaults to null.
 */
package fr.telrobex.androidtv.category.presentation

import fr.telrobex.yatta.design.tv.newdesign.components.button.category.CategoryUiState

data class CategoryHeaderUiState(
    val backgroundUrl: String? = null,
    val state: CategoryUiState
)
