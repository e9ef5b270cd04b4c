/*
 * Renders a collection page by feeding CollectionViewModel state into PageContentScreen and
 * sending user and lifecycle events back to the model. The page state and the header state are
 * collected as lifecycle-aware state, so the screen recomposes when either changes. The list state
 * is created here so one instance drives both the list and the scroll check that toggles the top
 * bar title. Start, stop and orientation changes each call into the model through small private
 * helpers.
 */
package fr.telrobex.yatta.presentation.view.fragment.collection

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import fr.telrobex.yatta.design.mobile.newdesign.components.collectionheader.CollectionDecoration
import fr.telrobex.yatta.design.mobile.newdesign.components.collectionheader.CollectionHeaderUiState
import fr.telrobex.yatta.design.mobile.theme.FtvTheme
import fr.telrobex.yatta.presentation.view.compose.common.PageContentScreen
import org.koin.androidx.compose.koinViewModel

@Composable
fun CollectionScreen(
    modifier: Modifier = Modifier,
    model: CollectionViewModel = koinViewModel()
) {
    val state by model.state.collectAsStateWithLifecycle()
    val headerState by model.headerUiState.collectAsStateWithLifecycle()
    // The same instance goes to PageContentScreen and to the snapshotFlow below, which is how the
    // title collector sees the list's real scroll position.
    val listState = rememberLazyListState()

    PageContentScreen(
        displayState = state.pageUiState,
        onRefresh = state.pageUiState.refreshAction.execute,
        modifier = modifier
            .fillMaxSize()
            .background(FtvTheme.colors.bgNeutralWeakerStatic),
        downloadState = state.downloadUiStates,
        lazyListState = listState,
        topDecoration = { decorationModifier ->
            CollectionHeaderContent(headerState, decorationModifier)
        },
        onSectionTabSelected = { id, title -> onSectionClick(model, id, title) },
        onCarouselVisible = model::trackVisibleSection
    )

    LifecycleEventEffect(Lifecycle.Event.ON_START) { onScreenStart(model) }

    LifecycleEventEffect(Lifecycle.Event.ON_STOP) { onScreenStop(model) }

    LaunchedEffect(Unit) {
        // snapshotFlow emits only when the Boolean changes, so scrolling from item 0 to item 5
        // gives a single true and does not call the model on every frame.
        snapshotFlow { isScrolledPastFirstItem(listState) }
            .collect(TopBarTitleCollector(model))
    }

    // Update display on orientation change
    val configuration = LocalConfiguration.current
    // Keyed on orientation, so this runs once on first composition and again only when the screen
    // switches between portrait and landscape.
    LaunchedEffect(configuration.orientation) {
        model.updateDisplayState()
    }
}

@Composable
private fun CollectionHeaderContent(
    state: CollectionHeaderUiState,
    modifier: Modifier
) {
    CollectionDecoration(
        state = state.metaDataUiState,
        modifier = modifier
    )
}

private fun isScrolledPastFirstItem(state: LazyListState): Boolean =
    state.firstVisibleItemIndex > 0

private fun onSectionClick(model: CollectionViewModel, id: Int, title: String) {
    model.onClickSection(id, title)
}

private fun onScreenStart(model: CollectionViewModel) {
    // Runs on every ON_START, so returning from the background also calls onStart before the
    // interstitial screen is tracked.
    model.onStart()
    model.trackInterstitialScreen()
}

private fun onScreenStop(model: CollectionViewModel) {
    model.onStop()
}
