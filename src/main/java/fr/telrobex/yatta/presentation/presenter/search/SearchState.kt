/*
 * Pairs a page UI state with a flag for empty results, false by default.
 */
package fr.telrobex.yatta.presentation.presenter.search

import fr.telrobex.yatta.presentation.presenter.home.PageUiState

data class SearchState(
    val pageState: PageUiState,
    val hasEmptyResults: Boolean = false,
)
