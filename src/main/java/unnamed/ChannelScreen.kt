/*
 * Renders the channel page full screen by passing the view model's page state and header into
 * PageContentScreen, which draws the header logos above and below the content, with the synopsis
 * only on top. The lazy list state created here is shared with that content and also watched, so
 * scrolling past the first item is reported to the view model through ChannelVisibilityCollector.
 * Section visibility goes back through onSectionVisible.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import org.koin.androidx.compose.koinViewModel

@Composable
fun ChannelScreen(
    modifier: Modifier = Modifier,
    viewModel: ChannelViewModel = koinViewModel()
) {
    // Collection pauses while the lifecycle is below STARTED, and reading value makes the screen
    // recompose on each new state.
    val state = viewModel.state.collectAsStateWithLifecycle().value
    val header = viewModel.headerFlow.collectAsStateWithLifecycle().value
    // Remembered across recompositions so the scroll position survives; the same instance drives
    // the list and is read by the effect below.
    val listState = rememberLazyListState()
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(AppTheme.colors().screenBackground()),
        contentAlignment = Alignment.TopStart,
    ) {
        PageContentScreen(
            pageState = state,
            refreshAction = state.refreshAction.handler,
            isChannel = true,
            listState = listState,
            topDecoration = {
                ChannelDecoration(
                    ChannelHeaderUiState(
                        logos = header.logos,
                        verticalAlignment = VerticalAlignment.TOP,
                        channelSynopsis = header.channelSynopsis
                    ),
                    it
                )
            },
            bottomDecoration = {
                ChannelDecoration(
                    ChannelHeaderUiState(
                        logos = header.logos,
                        verticalAlignment = VerticalAlignment.BOTTOM
                    ),
                    it
                )
            },
            onSectionVisible = viewModel::onSectionVisible
        )
    }

    LifecycleEventEffect(Lifecycle.Event.ON_START) {
        viewModel.onBackClicked()
    }

    // Report whether the list is scrolled past its first item
    LaunchedEffect(Unit) {
        // snapshotFlow skips repeated values, so the view model hears only changes: scrolling from
        // index 0 to 1 emits true, and from 1 to 5 emits nothing.
        snapshotFlow { listState.firstVisibleItemIndex > 0 }
            .collect(ChannelVisibilityCollector(viewModel))
    }
}
