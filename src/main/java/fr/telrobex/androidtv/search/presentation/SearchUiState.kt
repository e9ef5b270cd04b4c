/*
 * Holds the search screen flags and TV content state that customSearchGridContent reads.
 */
package fr.telrobex.androidtv.search.presentation

import fr.telrobex.androidtv.common.presentation.base.TvUiState

data class SearchUiState(
    val isOkooMode: Boolean = false,
    val isLoading: Boolean = true,
    val tvUiState: TvUiState,
    val isSearchResult: Boolean = false,
)
