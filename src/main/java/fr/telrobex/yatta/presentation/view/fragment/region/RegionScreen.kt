/*
 * Renders a region page by collecting the view model's page and header states with lifecycle
 * awareness and passing the page to PageContentScreen. Refresh is wired to the page's refresh
 * action, and region decorations are drawn above and below the list. Each ON_START calls
 * model.onStart, and list scrolling tells the model whether to show the top bar title.
 */
package fr.telrobex.yatta.presentation.view.fragment.region

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import fr.telrobex.yatta.design.mobile.newdesign.components.decorationheader.DecorationHeaderPosition
import fr.telrobex.yatta.design.mobile.newdesign.components.decorationheader.RegionHeaderUiState
import fr.telrobex.yatta.design.mobile.newdesign.components.region.RegionDecoration
import fr.telrobex.yatta.design.mobile.theme.FtvTheme
import fr.telrobex.yatta.presentation.presenter.region.RegionViewModel
import fr.telrobex.yatta.presentation.view.compose.common.PageContentScreen
import org.koin.androidx.compose.koinViewModel

@Composable
fun RegionScreen(
    modifier: Modifier = Modifier,
    model: RegionViewModel = koinViewModel(),
) {
    // Collection pauses while the lifecycle is below STARTED, and each new value recomposes this
    // screen.
    val page = model.state.collectAsStateWithLifecycle().value
    val header = model.headerUiState.collectAsStateWithLifecycle().value
    // PageContentScreen and the scroll effect below share this one list state, so they see the
    // same scroll position.
    val lazyListState = rememberLazyListState()

    PageContentScreen(
        displayState = page,
        onRefresh = page.refreshAction.execute,
        modifier = modifier
            .fillMaxSize()
            .background(FtvTheme.colors.bgNeutralWeakerStatic),
        lazyListState = lazyListState,
        topDecoration = { decorationModifier ->
            RegionDecoration(
                state = RegionHeaderUiState(
                    regionType = header.regionType,
                    label = header.label,
                    decorationHeaderPosition = DecorationHeaderPosition.TOP,
                ),
                modifier = decorationModifier,
            )
        },
        bottomDecoration = { decorationModifier ->
            RegionDecoration(
                state = RegionHeaderUiState(
                    regionType = header.regionType,
                    decorationHeaderPosition = DecorationHeaderPosition.BOTTOM,
                ),
                modifier = decorationModifier,
            )
        },
    )

    // This runs on every ON_START, such as a return from the background, and not only on first
    // composition.
    LifecycleEventEffect(Lifecycle.Event.ON_START) {
        model.onStart()
    }

    // Show the top bar title once the list is scrolled past its first item
    LaunchedEffect(Unit) {
        // snapshotFlow emits only when the boolean changes, so index 0 to 1 sends true while 3 to
        // 5 sends nothing.
        snapshotFlow { lazyListState.firstVisibleItemIndex > 0 }
            .collect { shouldShowTitle -> model.updateTopBarTitleVisibility(shouldShowTitle) }
    }
}
