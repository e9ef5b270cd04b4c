/*
 * Renders the program screen from three view-model state flows, putting the season selector in
 * place of the main tabbed content whenever the featured model has a selected season. Each
 * callback is wrapped in remember keyed on the view model, so recompositions reuse the same lambda
 * instances. Side effects report whether the list has moved off its top, refresh the display state
 * when orientation changes, and map resume and stop lifecycle events to the view model's start,
 * screen-view tracking and stop calls.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import kotlinx.collections.immutable.toImmutableSet
import org.koin.androidx.compose.koinViewModel

/**
 * The main Program Screen.
 */
@Composable
fun ProgramScreen(
    modifier: Modifier = Modifier,
    viewModel: ProgramViewModel = koinViewModel(),
) {
    // Collected with lifecycle awareness, so this state stops updating while the lifecycle is
    // below STARTED; each recomposition reads the current value.
    val sections = viewModel.sectionsFlow.collectAsStateWithLifecycle().value

    val header = viewModel.displayHeaderFlow.collectAsStateWithLifecycle().value
    val seasonModel = viewModel.featuredFlow.collectAsStateWithLifecycle().value

    // Created above the branch, so the scroll position is kept while the season selector
    // temporarily replaces the main content.
    val listState = rememberLazyListState()
    val pageHolder = rememberTerrificWebViewHolder()

    Box(
        modifier =
            modifier
                .fillMaxSize()
                .background(AppTheme.color.bg),
        contentAlignment = Alignment.TopStart,
    ) {
        // Copied into locals so the null checks below smart-cast; a featured model without a
        // selected season falls through to the main content.
        val seasonSelector = seasonModel
        val selectedSeason = seasonSelector?.selectedSeason
        // While a season is selected, the season selector is shown instead of the main content
        if (seasonSelector != null &&
            selectedSeason != null
        ) {
            // Every item's data is cast to SeasonItemModel, so any other type there throws
            // ClassCastException; converting to a set drops equal duplicates.
            TvShowSeasonSelectorScreen(
                model = selectedSeason,
                seasons = seasonSelector.items.map { it.data as SeasonItemModel }.toImmutableSet(),
                onCloseSheet =
                    remember(viewModel) {
                        { viewModel.onSeasonSelectorClosed() }
                    },
                onSeasonSelected =
                    remember(viewModel) {
                        { selected -> onItemSelected(viewModel = viewModel, selected = selected) }
                    },
            )
        } else {
            // Tab changes go straight to the handler held in the tab state, not through the view
            // model; the header card is passed as a slot and receives the item decoration
            // modifier.
            MainContent(
                tabsUiState = sections.tabUiState,
                headings = sections.categories,
                animatedTabHeadings = true,
                state = listState,
                onTabClick = remember(viewModel) { { viewModel.onTabClick(it) } },
                onSeasonSelectorClicked = remember(viewModel) { { viewModel.onSeasonSelectorClicked() } },
                onSeeAllSectionClicked =
                    remember(viewModel) {
                        { sectionId, contentId ->
                            viewModel.onSeeAllClicked(
                                sectionId,
                                contentId,
                            )
                        }
                    },
                onTabChanged = sections.tabUiState.tabs.onTabSelected,
                headerContent = { itemDecorationModifier ->
                    ProgramCard(
                        state = header,
                        viewModel = viewModel,
                        itemDecorationModifier = itemDecorationModifier,
                    )
                },
                pageHolder = pageHolder,
            )
        }
    }

    // Keyed on Unit, so it starts once when the screen enters composition and keeps collecting
    // until it leaves.
    LaunchedEffect(Unit) {
        // snapshotFlow emits only when the boolean changes: scrolling item 0 from offset 0 to 12
        // emits true once, not once per pixel.
        snapshotFlow { listState.firstVisibleItemIndex > 0 || listState.firstVisibleItemScrollOffset > 0 }
            .collect(SeasonSelectorCollector(viewModel))
    }
    val configuration = LocalConfiguration.current
    // Runs once on first composition and again on every orientation change.
    LaunchedEffect(configuration.orientation) {
        viewModel.updateDisplayState()
    }
    // A screen view is tracked on every resume, not just the first one.
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
        onScreenResumed(viewModel)
    }
    LifecycleEventEffect(Lifecycle.Event.ON_STOP) {
        onScreenStopped(viewModel)
    }
}

private fun onItemSelected(
    viewModel: ProgramViewModel,
    selected: SeasonItemModel,
) {
    viewModel.onSeasonSelected(selected)
}

@Composable
private fun ProgramCard(
    state: MetaDataHeaderUiState,
    viewModel: ProgramViewModel,
    itemDecorationModifier: Modifier,
) {
    // Clipping before the background keeps it inside the 14 dp top corners; a missing background
    // falls back to the default with null, and 440 dp on large screens or 140 dp otherwise is
    // passed alongside it.
    HeaderMetaData(
        it = state,
        modifier = itemDecorationModifier
            .clip(
                RoundedCornerShape(topStart = 14.dp, topEnd = 14.dp),
            )
            .headerBackground(
                state.background ?: MetaBackground.Default(null),
                if (isLargeScreen()) 440.dp else 140.dp,
            ),
        onActionClick = remember(viewModel) { viewModel::onActionClick },
        onPlaybackClick = remember(viewModel) { viewModel::onClickButtonPlayback },
        onInteractiveCardClick = remember(viewModel) { viewModel::onInteractiveCardClicked },
    )
}

private fun onScreenResumed(
    viewModel: ProgramViewModel,
) {
    viewModel.onStart()
    viewModel.trackScreenView()
}

private fun onScreenStopped(
    viewModel: ProgramViewModel,
) {
    viewModel.onStop()
}
