/*
 * Holds composable lambdas as shared single values: a placeholder search bar and a preview search
 * bar.
 */
package unnamed

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

object SearchBarComposableSingletons {

    val searchBarContent: @Composable () -> Unit = {
        PlaceHolderSearchBar()
    }

    /**
     * The preview shows fixed text, and its callbacks are empty functions, so typing or searching
     * changes nothing.
     */
    val previewThemeContent: @Composable ColumnScope.() -> Unit = {
        SearchBar(
            text = SearchQueryArgs(text = "Accueil"),
            onTextChanged = ::onTextChanged,
            onSearchClick = ::onSearchClick,
        )
    }
}

private fun onTextChanged(text: String) {
}

private fun onSearchClick() {
}
