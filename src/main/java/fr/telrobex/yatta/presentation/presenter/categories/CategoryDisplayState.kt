/*
 * Models the loading, success and error states of the category list, each carrying a refresh
 * action.
 */
package fr.telrobex.yatta.presentation.presenter.categories

import fr.telrobex.yatta.design.mobile.newdesign.components.buttoncategory.ButtonCategoryUiState
import fr.telrobex.yatta.domain.category.Category
import fr.telrobex.yatta.presentation.utils.Action

sealed class CategoryDisplayState(open val refreshAction: Action) {
    /**
     * isPullToRefresh defaults to false, marking a pull-triggered reload apart from other loads.
     */
    data class Loading(
        override val refreshAction: Action,
        val isPullToRefresh: Boolean = false,
    ) : CategoryDisplayState(refreshAction)

    /**
     * Holds the domain categories next to their button UI states; nothing here ties the two lists'
     * sizes or order together.
     */
    data class Success(
        val categories: List<Category>,
        val categoriesUiState: List<ButtonCategoryUiState>,
        override val refreshAction: Action,
    ) : CategoryDisplayState(refreshAction)

    data class Error(
        override val refreshAction: Action,
    ) : CategoryDisplayState(refreshAction)
}
