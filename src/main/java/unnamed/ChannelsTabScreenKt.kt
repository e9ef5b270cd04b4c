/*
 * Renders the channels tab from the view model's refresh state. A pull-to-refresh box wraps one of
 * three views: a loader, an error screen with retry, or the success list. Both refresh paths call
 * the state's refresh action callback, passing true for a pull and false for a retry. The success
 * list stacks channel and partner diffusions, event banners, a date picker, a sticky EPG tab row
 * and EPG cards, and forwards clicks and scroll changes to the view model. On each ON_START,
 * handleChannelsTabStart receives the coroutine scope, the view model and the same list state the
 * success list scrolls.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import kotlinx.coroutines.flow.distinctUntilChanged
import org.koin.androidx.compose.koinViewModel

@Composable
internal fun ChannelsTabScreen(
    modifier: Modifier = Modifier,
    viewModel: ChannelsTabViewModel = koinViewModel(),
) {
    // The list state is hoisted here so the start handler and the success list share one scroll
    // position across state changes.
    val listState = rememberLazyListState()
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so the UI
    // state is not updated in the background.
    val state = viewModel.uiState().collectAsStateWithLifecycle().value
    // The box's own spinner shows only for loading started by a pull. Any other loading state
    // leaves this false.
    val isPullToRefreshLoading = (state as? RefreshState.LoadingState)?.isPullToRefresh == true
    val scope = rememberCoroutineScope()

    FtvPullToRefreshBox(
        onRefresh = { state.refreshAction.refreshCallback().invoke(true) },
        isRefreshing = isPullToRefreshLoading,
        modifier = modifier,
    ) {
        // Loader gets true only when the loading was not started by a pull.
        when (state) {
            is RefreshState.LoadingState -> Loader(Modifier.fillMaxSize(), !isPullToRefreshLoading)

            is RefreshState.ErrorState -> ErrorScreen(
                onRetry = {
                    (state as RefreshState.ErrorState).refreshAction
                        .refreshCallback()
                        .invoke(false)
                },
                modifier = Modifier.fillMaxSize()
            )

            is RefreshState.SuccessState -> ChannelsTabSuccessScreen(
                success = state as RefreshState.SuccessState,
                onDiffusionClick = viewModel::onClickDiffusion,
                onDateClick = viewModel::onClickDateAt,
                onEpgTabClick = viewModel::onClickEpgTabAt,
                onEpgItemClick = viewModel::onClickEpgItemAt,
                onEventClick = viewModel::onClickEvent,
                onScrollEpg = viewModel::onScrollEpg,
                listState = listState
            )
        }
    }

    // This runs every time the screen reaches ON_START, including each return from the background,
    // not just on first composition.
    LifecycleEventEffect(event = Lifecycle.Event.ON_START) {
        handleChannelsTabStart(scope, viewModel, listState)
    }
}

@Composable
private fun ChannelsTabSuccessScreen(
    success: RefreshState.SuccessState,
    onDiffusionClick: (DisplayableDiffusion) -> Unit,
    onDateClick: (Int) -> Unit,
    onEpgTabClick: (Int) -> Unit,
    onEpgItemClick: (Int) -> Unit,
    onEventClick: (DisplayableEvent) -> Unit,
    onScrollEpg: () -> Unit,
    modifier: Modifier = Modifier,
    listState: LazyListState = rememberLazyListState()
) {
    // Horizontal list padding is chosen by the context's tablet flag.
    val horizontalPadding =
        if (LocalContext.current.isTablet) AppTheme.dimens().tabletPadding()
        else AppTheme.dimens().phonePadding()
    // Reports every change of the list's scrolling state while the selected tab and date stay the same
    LaunchedEffect(success.selectedTabIndex, success.selectedDateIndex, onScrollEpg) {
        // snapshotFlow emits the current value when collection begins. So onScrollEpg also fires
        // once each time the effect restarts on a tab or date change, as well as at every scroll
        // start and stop.
        snapshotFlow { listState.isScrollInProgress }
            .distinctUntilChanged()
            .collect {
                onScrollEpg()
            }
    }
    LazyColumn(
        contentPadding = PaddingValues(horizontalPadding),
        verticalArrangement = Arrangement.spacedBy(AppTheme.dimens().spacing()),
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = modifier
            .background(AppTheme.colors().background())
            .fillMaxSize(),
        state = listState
    ) {
        item {
            SectionTitle(
                success.channelsSectionTitle,
                Modifier.fillMaxWidth()
            )
        }
        item {
            DiffusionSection(
                diffusions = success.channels,
                onDiffusionClick = onDiffusionClick
            )
        }
        // Partners show only when the list is non-null and non-empty and the title is not blank.
        // The null checks let the title and list be passed on as non-null.
        if (success.partners != null
            && success.partners.isNotEmpty()
            && !success.partnersSectionTitle.isNullOrBlank()
        ) {
            item {
                SectionTitle(
                    success.partnersSectionTitle,
                    Modifier.fillMaxWidth()
                )
            }
            item {
                DiffusionSection(
                    diffusions = success.partners,
                    onDiffusionClick = onDiffusionClick
                )
            }
        }
        // Each event adds a title item only if it has a subtitle, then a full-width image that
        // passes the whole event on click.
        success.events.forEach { event ->
            event.subtitle?.let { subtitle ->
                item { SectionTitle(subtitle, Modifier.fillMaxWidth()) }
            }
            item {
                AsyncImagePainters(
                    model = event.image,
                    contentDescription = null,
                    modifier = Modifier
                        .clickable { onEventClick(event) }
                        .fillMaxWidth(),
                    placeholder = painterResource(R.drawable.placeholder)
                )
            }
        }
        item { EpgSectionTitle() }
        item {
            DatePicker(success.dates, success.selectedDateIndex, onDateClick)
        }
        // The tab row stays pinned at the top while the EPG cards scroll beneath it.
        stickyHeader {
            TabsRow(
                tabs = success.epgTabs,
                selectedTabIndex = success.selectedTabIndex,
                onTabClick = onEpgTabClick,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = AppTheme.dimens().spacing())
            )
        }
        // While the EPG loads, ten placeholder cards with a null item and no click handler stand
        // in for the real ones.
        if (success.isEpgLoading) {
            items(10) {
                CardItem(item = null, onItemClick = null)
            }
        } else if (success.epgItems.isEmpty()) {
            // An empty, fully loaded EPG shows a single notice at a fixed 320 dp width instead of
            // cards.
            item { EpgNotAvailable(modifier = Modifier.width(320.dp)) }
        } else {
            val items = success.epgItems
            // Keys come from each item's uuid, so uuids must be unique within the list. Content
            // type is the item's runtime class, so cards of the same class can reuse compositions.
            // Clicks pass the index, not the item.
            items(
                count = items.size,
                key = { index -> items[index].uuid },
                contentType = { index -> items[index]::class.java }
            ) { index ->
                CardItem(
                    item = items[index],
                    onItemClick = {
                        onEpgItemClick(index)
                    },
                )
            }
        }
    }
}
