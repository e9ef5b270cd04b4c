/*
 * Holds composable pieces for the search screen. `searchHeaderItem` draws a `SearchHeader` with a
 * default empty state, a callback that does nothing, and focus disabled, so the header is
 * display-only here. `AnimatedBackground` fills its space with the theme's neutral static
 * background colour, and `BoxContent` renders the `TopBarForegroundHeader` driven by the given
 * list state.
 */
package fr.telrobex.androidtv.search.presentation

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import fr.telrobex.androidtv.search.domain.SearchHeaderState
import fr.telrobex.yatta.design.tv.helper.FocusMapController
import fr.telrobex.yatta.design.tv.theme.FtvTheme

@Composable
fun LazyItemScope.searchHeaderItem(
    listState: LazyListState,
    focusMapController: FocusMapController,
) {
    // `SearchHeaderState()` uses all defaults: an empty search, no text, and a hidden retry button
    // with no action.
    SearchHeader(
        onSearchTextChanged = ::onSearchTextChanged,
        headerState = SearchHeaderState(),
        modifier = Modifier.focusable(enabled = false),
        focusMapController = focusMapController,
    )
}

/**
 * Passed as the text-changed callback, so typing in this header has no effect.
 */
private fun onSearchTextChanged(search: String) {}

private fun onRetryClicked() {}

@Composable
fun AnimatedVisibilityScope.AnimatedBackground() {
    Box(
        modifier = Modifier
            .background(FtvTheme.colors.bgNeutralWeakerStatic)
            .fillMaxSize(),
    )
}

@Composable
fun BoxScope.BoxContent(
    listState: LazyListState,
) {
    TopBarForegroundHeader(
        listState = listState,
    )
}
