/*
 * Renders a region page by passing view-model state into PageContentScreen, with region
 * decorations drawn above and below the list. Two flows are collected in a lifecycle-aware way:
 * uiState drives the page content and its refresh action, and regionState supplies the region type
 * and label for the overlays. On each ON_START the view model refreshes the top bar. A launched
 * effect reports whether the list has scrolled past its first item.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import org.koin.androidx.compose.koinViewModel

@Composable
fun RegionScreen(
    modifier: Modifier = Modifier,
    regionViewModel: RegionViewModel = koinViewModel()
) {
    val uiState by regionViewModel.uiState.collectAsStateWithLifecycle()
    val pageState by  regionViewModel.regionState.collectAsStateWithLifecycle()
    val listState = rememberLazyListState()
    PageContentScreen(
        uiState = uiState,
        refreshAction = uiState.content.refreshAction,
        modifier = modifier
            .fillMaxSize()
            .background(AppTheme.colors.background),
        isPullToRefreshEnabled = true,
        topOverlay = { modifier ->
            RegionDecoration(
                uiState = RegionHeaderUiState(
                    regionType = pageState.regionType,
                    label = pageState.label,
                    decorationHeaderPosition = VerticalAlignment.TOP
                ),
                modifier = modifier
            )
        },
        bottomOverlay = { modifier ->
            RegionDecoration(
                uiState = RegionHeaderUiState(
                    regionType = pageState.regionType,
                    decorationHeaderPosition = VerticalAlignment.BOTTOM
                ),
                modifier = modifier
            )
        },
        listState = listState
    )
    LifecycleEventEffect(Lifecycle.Event.ON_START) {
        regionViewModel.updateTopBarScreen()
    }
    LaunchedEffect(Unit) {
        // snapshotFlow emits only when the boolean changes, so scrolling from item 0 to item 1
        // calls setVisible(true) once rather than on every scroll.
        snapshotFlow { listState.firstVisibleItemIndex > 0 }
            .collect { visible ->
                regionViewModel.setVisible(visible)
            }
    }
}
