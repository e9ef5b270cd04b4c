/*
 * Renders the channel page by passing view-model state to the shared page-content layout, with top
 * and bottom decorations built from the view model's header state. Both state flows are collected
 * with lifecycle awareness. The model is told to refresh on each ON_START, and the list's scroll
 * position is watched so the model can decide when to show the top bar title.
 */
package fr.telrobex.yatta.presentation.view.fragment.channel

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import fr.telrobex.yatta.design.mobile.newdesign.components.channel.ChannelDecoration
import fr.telrobex.yatta.design.mobile.newdesign.components.decorationheader.ChannelHeaderUiState
import fr.telrobex.yatta.design.mobile.newdesign.components.decorationheader.DecorationHeaderPosition
import fr.telrobex.yatta.design.mobile.theme.FtvTheme
import fr.telrobex.yatta.presentation.view.compose.common.PageContentScreen
import org.koin.androidx.compose.koinViewModel

@Composable
fun ChannelScreen(
    modifier: Modifier = Modifier,
    model: ChannelViewModel = koinViewModel()
) {
    // Reading value during composition means each new emission recomposes the screen and gives
    // PageContentScreen the current refresh action.
    val screenState = model.state.collectAsStateWithLifecycle().value
    val headerUiState = model.headerUiState.collectAsStateWithLifecycle().value
    // The same list state is used by PageContentScreen to scroll and by the snapshotFlow below to
    // read the first visible index.
    val listState = rememberLazyListState()

    Box(
        modifier = modifier
            .fillMaxSize()
            .background(FtvTheme.colors.bgNeutralWeakerStatic)
    ) {
        PageContentScreen(
            displayState = screenState,
            onRefresh = screenState.refreshAction.execute,
            lazyListState = listState,
            topDecoration = { deco -> topDecoration(headerUiState, deco) },
            bottomDecoration = { deco -> bottomDecoration(headerUiState, deco) },
            onCarouselVisible = model::onSectionVisible
        )
    }

    // This fires on every ON_START, including a return from the background, not only on the first
    // composition.
    LifecycleEventEffect(Lifecycle.Event.ON_START) {
        model.onStart()
    }

    // Detect if the user passed the top decoration (diffusion logos card) to show the TopBar
    LaunchedEffect(Unit) {
        // The value becomes true once item 0 scrolls out of view, and snapshotFlow emits only on
        // change, so moving from index 2 to 3 sends nothing.
        snapshotFlow { listState.firstVisibleItemIndex > 0 }
            .collect(TopBarTitleCollector(model))
    }
}

/**
 * Top decoration for the channel screen.
 */
@Composable
private fun topDecoration(state: HeaderUiState, decorationModifier: Modifier) {
    // Only the top decoration receives the synopsis.
    ChannelDecoration(
        ChannelHeaderUiState(state.logos, DecorationHeaderPosition.TOP, state.synopsis),
        decorationModifier
    )
}

/**
 * Bottom decoration for the channel screen.
 */
@Composable
private fun bottomDecoration(state: HeaderUiState, decorationModifier: Modifier) {
    ChannelDecoration(
        ChannelHeaderUiState(state.logos, DecorationHeaderPosition.BOTTOM),
        decorationModifier
    )
}
