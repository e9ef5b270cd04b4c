/*
 * Shows a list screen for a TvUiState by picking an empty, error, loading or success layout and
 * setting focus for each. DefaultEmptyScreen and DefaultLoadingScreen pad their screen and pass
 * one FocusRequester to both the screen and RequestFocusEffect. PlayListScreen keeps a saveable
 * focus id inside a FocusMapController that it shares with the success layout and every row. After
 * each change of state, it asks that controller for a requester to focus.
 */
package fr.telrobex.androidtv.common.presentation.base

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import fr.telrobex.androidtv.common.presentation.TVIUiStateSuccessItemRowScreen
import fr.telrobex.yatta.design.tv.helper.FocusMapController
import fr.telrobex.yatta.design.tv.helper.RequestFocusEffect
import fr.telrobex.yatta.design.tv.helper.tryRequestFocus
import fr.telrobex.yatta.design.tv.theme.FtvTheme

@Composable
fun DefaultEmptyScreen(
    focusRequester: FocusRequester,
    innerContentPadding: PaddingValues,
    modifier: Modifier = Modifier,
) {
    // The same focusRequester goes to EmptyScreen and to RequestFocusEffect below, so the effect
    // targets the requester this screen was given.
    EmptyScreen(
        modifier = modifier.padding(innerContentPadding),
        requester = focusRequester,
    )
    RequestFocusEffect(focusRequester = focusRequester)
}

@Composable
fun DefaultLoadingScreen(
    focusRequester: FocusRequester,
    innerContentPadding: PaddingValues,
    modifier: Modifier = Modifier,
) {
    // Same pattern as DefaultEmptyScreen: one requester is shared by the screen and the focus
    // effect.
    LoadingScreen(
        modifier = modifier.padding(innerContentPadding),
        requester = focusRequester,
    )
    RequestFocusEffect(focusRequester = focusRequester)
}

/**
 * The default emptyContent ignores its controller, and the default loadingContent ignores its
 * Modifier argument. Both use the outer modifier, contentPadding and firstElementFocusRequester
 * taken from this call.
 */
@Composable
fun PlayListScreen(
    state: TvUiState,
    modifier: Modifier = Modifier,
    rowContent: (@Composable (index: Int, item: TvUiState.Success.SuccessItem, controller: FocusMapController) -> Unit)? = null,
    firstElementFocusRequester: FocusRequester = remember { FocusRequester() },
    backgroundContent: (@Composable BoxScope.(LazyListState) -> Unit)? = null,
    beforeListContent: (@Composable LazyItemScope.(LazyListState, FocusMapController) -> Unit)? = null,
    stickyOverlayContent: (@Composable ColumnScope.(lazyListState: LazyListState, controller: FocusMapController) -> Unit)? = null,
    afterListContent: (@Composable LazyItemScope.(LazyListState, FocusMapController) -> Unit)? = null,
    calculateInitialTargetForLeadingEdge: CalculateInitialTargetForLeadingEdge? = CalculateInitialTargetForLeadingEdge.SnapToTop { false },
    overlayContent: (@Composable BoxScope.(LazyListState) -> Unit)? = null,
    contentPadding: PaddingValues = PaddingValues(0.dp),
    emptyContent: @Composable ((FocusMapController) -> Unit) = { controller ->
        DefaultEmptyScreen(
            firstElementFocusRequester,
            contentPadding,
            modifier,
        )
    },
    loadingContent: @Composable ((Modifier) -> Unit) = {
        DefaultLoadingScreen(firstElementFocusRequester, contentPadding, modifier)
    },
    aroundSectionPadding: PaddingValues = PaddingValues(
        bottom = FtvTheme.spacings.aroundSectionSm,
    ),
    betweenComponentPadding: Dp = FtvTheme.spacings.betweenComp6xl,
) {
    // rememberSaveable keeps the focused id, a nullable String, across recreation, so the
    // controller built below can restore focus to the same item.
    val focusId: MutableState<String?> = rememberSaveable {
        mutableStateOf(null)
    }
    // Plain remember with no key, so one controller lives for the whole composition and always
    // wraps the focusId state above.
    val focusRequesterController = remember { FocusMapController(focusId) }
    when (state) {
        TvUiState.Empty -> emptyContent(focusRequesterController)
        is TvUiState.Error -> state.apply {
            ErrorScreen(
                modifier = modifier.padding(contentPadding),
                requester = firstElementFocusRequester,
                onRetry = state.retryAction.execute,
            )
            RequestFocusEffect(firstElementFocusRequester)
        }

        TvUiState.Loading -> loadingContent(modifier)
        is TvUiState.Success -> {
            val items = state.items
            val focusedItem = state.focusedItem
            // Several slots are renamed on the way in: beforeListContent becomes bannerUi,
            // stickyOverlayContent becomes headerContent, afterListContent becomes indicatorUi,
            // backgroundContent becomes sectionOverlay and overlayContent becomes gradientOverlay.
            SuccessScreen(
                modifier = modifier,
                itemContent = { index, item, controller ->
                    if (rowContent != null) {
                        rowContent(index, item, controller)
                    } else {
                        // With no rowContent, each item falls back to
                        // TVIUiStateSuccessItemRowScreen with the same index, item and controller.
                        TVIUiStateSuccessItemRowScreen(index, item, controller)
                    }
                },
                items = items,
                innerContentPadding = contentPadding,
                bannerUi = beforeListContent,
                headerContent = stickyOverlayContent,
                indicatorUi = afterListContent,
                sectionOverlay = backgroundContent,
                gradientOverlay = overlayContent,
                edge = calculateInitialTargetForLeadingEdge ?: CalculateInitialTargetForLeadingEdge.SnapToTop { false },
                initialRequester = firstElementFocusRequester,
                headerContentPadding = aroundSectionPadding,
                offsetForMediumCarousel = betweenComponentPadding,
                lastFocusedItem = focusedItem,
                focusMapController = focusRequesterController,
            )
        }
    }

    // Keyed on state, so the effect restarts whenever state changes by equals, in every branch
    // above, not only Success. A null lastOrFirstFocusRequester skips the request.
    LaunchedEffect(state) {
        focusRequesterController.lastOrFirstFocusRequester?.tryRequestFocus()
    }
}
