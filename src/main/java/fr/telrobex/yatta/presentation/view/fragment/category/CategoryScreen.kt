/*
 * Renders a category page by collecting the view model's page state and header category type, then
 * passing them to PageContentScreen with matching top and bottom CategoryDecoration slots. A
 * single LazyListState is given to the list and also observed, so scrolling drives the top bar
 * title through TitleVisibilityCollector. Lifecycle effects start the view model and track the
 * interstitial screen on each start, and stop the view model on each stop. Carousel visibility
 * events from the list go straight to onSectionVisible.
 */
package fr.telrobex.yatta.presentation.view.fragment.category

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import fr.telrobex.yatta.design.mobile.newdesign.components.category.CategoryDecoration
import fr.telrobex.yatta.design.mobile.newdesign.components.category.CategoryType
import fr.telrobex.yatta.design.mobile.newdesign.components.decorationheader.CategoryHeaderUiState
import fr.telrobex.yatta.design.mobile.newdesign.components.decorationheader.DecorationHeaderPosition
import fr.telrobex.yatta.design.mobile.theme.FtvTheme
import fr.telrobex.yatta.presentation.presenter.categories.CategoryViewModel
import fr.telrobex.yatta.presentation.view.compose.common.PageContentScreen
import org.koin.androidx.compose.koinViewModel

@Composable
internal fun CategoryScreen(
    modifier: Modifier = Modifier,
    model: CategoryViewModel = koinViewModel()
) {
    // Reading value recomposes the screen on every new state, and collection pauses while the
    // lifecycle is below STARTED.
    val state = model.state.collectAsStateWithLifecycle().value
    val headerUiState = model.headerUiState.collectAsStateWithLifecycle().value
    // Remembered across recompositions so scroll position survives; this same instance is read by
    // isScrolledDown below.
    val listState = rememberLazyListState()
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(FtvTheme.colors.bgNeutralWeakerStatic),
        contentAlignment = Alignment.TopStart
    ) {
        PageContentScreen(
            displayState = state.pageUiState,
            onRefresh = state.pageUiState.refreshAction.execute,
            rows = true,
            downloadState = state.downloadUiStates,
            lazyListState = listState,
            topDecoration = { decorationModifier ->
                renderTopHeader(headerUiState, decorationModifier)
            },
            bottomDecoration = { decorationModifier ->
                renderBottomHeader(headerUiState, decorationModifier)
            },
            onCarouselVisible = model::onSectionVisible
        )
    }
    // ON_START fires each time the screen becomes visible again, not only on first composition, so
    // onStart and tracking can repeat after returning from background.
    LifecycleEventEffect(Lifecycle.Event.ON_START) {
        startScreen(model)
    }
    LifecycleEventEffect(Lifecycle.Event.ON_STOP) {
        stopScreen(model)
    }
    // Shows the top bar title once the list is scrolled past its first item
    LaunchedEffect(Unit) {
        // snapshotFlow re-reads the index on scroll but emits only when the Boolean changes:
        // scrolling from index 0 to 1 emits true once, and moving on from 1 to 5 emits nothing.
        snapshotFlow { isScrolledDown(listState) }
            .collect(TitleVisibilityCollector(model))
    }
}

@Composable
private fun renderTopHeader(headerUiState: CategoryType, decorationModifier: Modifier) {
    CategoryDecoration(
        state = CategoryHeaderUiState(
            categoryType = headerUiState,
            decorationHeaderPosition = DecorationHeaderPosition.TOP
        ),
        modifier = decorationModifier
    )
}

@Composable
private fun renderBottomHeader(headerUiState: CategoryType, decorationModifier: Modifier) {
    CategoryDecoration(
        state = CategoryHeaderUiState(
            categoryType = headerUiState,
            decorationHeaderPosition = DecorationHeaderPosition.BOTTOM
        ),
        modifier = decorationModifier
    )
}

private fun startScreen(model: CategoryViewModel) {
    model.onStart()
    model.trackInterstitialScreen()
}

private fun stopScreen(model: CategoryViewModel) {
    model.onStop()
}

/**
 * A first item that is only partly scrolled off still has index 0, so this stays false until the
 * second item reaches the top.
 */
private fun isScrolledDown(state: LazyListState): Boolean = state.firstVisibleItemIndex > 0
