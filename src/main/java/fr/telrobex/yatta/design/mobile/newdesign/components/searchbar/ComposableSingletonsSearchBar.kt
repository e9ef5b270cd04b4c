/*
 * Supplies preview content for the search bar: one function shows the placeholder variant, the
 * other a full SearchBar inside a column with do-nothing callbacks.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.searchbar

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

@Composable
internal fun renderPlainSearchBarPreview() {
    PlaceHolderSearchBar()
}

@Composable
internal fun ColumnScope.renderColumnSearchBarPreview() {
    SearchBar(
        onQueryChange = ::ignoreQueryChange,
        onBackClick = ::ignoreBackClick,
        state =
            SearchBarUiState(
                fromScreenForAccessibility = "Accueil",
            ),
    )
}

/**
 * Drops each typed query, so the preview keeps its fixed empty query.
 */
private fun ignoreQueryChange(query: String) {
}

private fun ignoreBackClick() {
}
