/*
 * Renders the event EPG screen from the view model's UI state: a loader, an error screen with
 * retry, or a date picker above a lazy list of EPG cards. Date and card taps are forwarded to the
 * view model by index, and each ON_START lifecycle event calls onTopBarClicked. The state is
 * collected with lifecycle awareness, so updates pause while the screen is not at least started.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import org.koin.androidx.compose.koinViewModel
import unnamed.EventEpgViewModel.UiState.ErrorState
import unnamed.EventEpgViewModel.UiState.LoadingState
import unnamed.EventEpgViewModel.UiState.SuccessState

@Composable
private fun EventEpgContent(
    state: SuccessState,
    onDateClicked: (Int) -> Unit,
    onItemClicked: (Int) -> Unit,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    // Tablets use the tablet padding size. The value is applied on all sides of both the date
    // picker and the list content.
    val horizontalPadding = if (context.isTablet()) {
        AppTheme.sizes.tabletPadding
    } else {
        AppTheme.sizes.phonePadding
    }
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(AppTheme.sizes.itemSpacing),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        DatePicker(
            items = state.dates,
            selectedIndex = state.selectedDateIndex,
            onItemClick = onDateClicked,
            modifier = Modifier.padding(horizontalPadding),
        )
        LazyColumn(
            contentPadding = PaddingValues(horizontalPadding),
            verticalArrangement = Arrangement.spacedBy(AppTheme.sizes.itemSpacing),
        ) {
            addEpgItems(state, onItemClicked)
        }
    }
}

private fun LazyListScope.addEpgItems(
    state: SuccessState,
    onItemClicked: (Int) -> Unit
) {
    val items = state.epgCardUiItems
    // Each item is keyed by its uuid, so Compose keeps item state when items move. The content
    // type is the item's runtime class, so composition slots are reused only between cards of the
    // same kind.
    items(
        items.size,
        key = { index -> items[index].uuid },
        contentType = { items[it]::class.java }
    ) { index ->
        val item = items[index]
        EpgCard2(
            item = item,
            onClick = { onItemClicked(index) },
        )
    }
}

@Composable
fun EventEpgRoot(
    modifier: Modifier = Modifier,
    viewModel: EventEpgViewModel = koinViewModel(),
) {
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    when (val s = state) {
        is LoadingState -> Loader()
        is ErrorState -> ErrorScreen(
            onRetry = { viewModel.refresh() }
        )

        is SuccessState -> EventEpgContent(
            state = s,
            onDateClicked = viewModel::onClickDateAt,
            onItemClicked = viewModel::onItemClicked,
            modifier = modifier,
        )
    }
    // Only ON_START events call onTopBarClicked; all other events are ignored.
    LifecycleEffect { _, event ->
        if (event == Lifecycle.Event.ON_START) {
            viewModel.onTopBarClicked()
        }
    }
}
