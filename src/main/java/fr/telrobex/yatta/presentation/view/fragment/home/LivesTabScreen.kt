/*
 * Shows the lives tab as a pull-to-refresh screen whose content follows the view model's display
 * state: a loader while loading, an error screen with retry on failure, and a grid of live cards
 * on success. The state is collected with lifecycle awareness, and every state carries a refresh
 * action whose boolean argument is true only for a pull gesture. Lifecycle events drive the rest:
 * creation triggers the first load, each start launches scroll observation on the grid state, and
 * stop notifies the view model.
 */
package fr.telrobex.yatta.presentation.view.fragment.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import fr.telrobex.yatta.design.extensions.isTablet
import fr.telrobex.yatta.design.mobile.newdesign.components.card.horizontal.LiveCard
import fr.telrobex.yatta.design.mobile.theme.FtvTheme
import fr.telrobex.yatta.presentation.presenter.common.observeScrollState
import fr.telrobex.yatta.presentation.presenter.video.LivesDisplayState
import fr.telrobex.yatta.presentation.presenter.video.LivesTabViewModel
import fr.telrobex.yatta.presentation.view.common.FtvPullToRefreshBox
import fr.telrobex.yatta.presentation.view.common.OnLifecycleEvent
import fr.telrobex.yatta.presentation.view.compose.common.ErrorScreen
import fr.telrobex.yatta.presentation.view.compose.common.Loader
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import kotlinx.coroutines.Job
import org.koin.androidx.compose.koinViewModel

private const val COMPACT_COLUMN_COUNT = 1
private const val WIDE_COLUMN_COUNT = 2

@Composable
fun LivesTabScreen(
    modifier: Modifier = Modifier,
    model: LivesTabViewModel = koinViewModel(),
) {
    val context = LocalContext.current
    // Tablets get the larger side padding, which is applied as the grid's horizontal content
    // padding.
    val aroundSectionPadding = if (context.isTablet()) {
        FtvTheme.spacings.aroundSectionSm
    } else {
        FtvTheme.spacings.aroundSection2xs
    }

    // Created outside the state switch, so the scroll position is kept across reloads, and it is
    // the same state handed to scroll observation on start.
    val lazyGridState = rememberLazyGridState()
    val displayState = model.displayState.collectAsStateWithLifecycle().value
    // Only a pull-driven load counts as refreshing; a plain load shows the full loader instead of
    // the pull indicator.
    val isRefreshing = (displayState as? LivesDisplayState.Loading)?.isPullToRefresh ?: false

    FtvPullToRefreshBox(
        isRefreshing = isRefreshing,
        onRefresh = { displayState.refreshAction.execute(true) },
        modifier = modifier,
    ) {
        when (displayState) {
            is LivesDisplayState.Loading -> {
                // During a pull refresh the loader's animation is turned off, because the pull
                // indicator already shows progress.
                Loader(
                    modifier = Modifier.fillMaxSize(),
                    showAnimation = !displayState.isPullToRefresh,
                )
            }

            is LivesDisplayState.Error -> {
                // Retry reloads as a non-pull refresh, so the full loader animation is shown.
                ErrorScreen(
                    modifier = Modifier.fillMaxSize(),
                    onRetry = { displayState.refreshAction.execute(false) },
                )
            }

            is LivesDisplayState.Success -> {
                Box(modifier = Modifier.background(FtvTheme.colors.bgNeutralWeakerStatic)) {
                    val configuration = LocalConfiguration.current
                    // The width in dp picks the column count: 600 dp gives 1 column, and 800 dp
                    // gives 2.
                    val mobileMode = configuration.screenWidthDp < 744
                    LazyVerticalGrid(
                        columns = GridCells.Fixed(if (mobileMode) COMPACT_COLUMN_COUNT else WIDE_COLUMN_COUNT),
                        modifier = Modifier
                            .fillMaxSize()
                            .background(FtvTheme.colors.bgNeutralWeakerStatic),
                        state = lazyGridState,
                        contentPadding = PaddingValues(horizontal = aroundSectionPadding, vertical = 0.dp),
                        verticalArrangement = Arrangement.spacedBy(FtvTheme.spacings.betweenCompXl),
                        horizontalArrangement = Arrangement.spacedBy(FtvTheme.spacings.betweenCompXl),
                    ) {
                        // Keys come from each live's uuid and must be unique in the grid, as
                        // Compose requires for lazy item keys; the content type groups items by
                        // runtime class for reuse.
                        items(
                            count = displayState.lives.size,
                            key = { index -> displayState.lives[index].uuid },
                            contentType = { index -> displayState.lives[index].javaClass },
                        ) { index ->
                            val live = displayState.lives[index]
                            // The card's display data, click handling and progress are all derived
                            // through the view model from the same live, with its index and the
                            // list size passed to the mapper.
                            LiveCard(
                                cardUi = model.mapVideo(
                                    video = live,
                                    index = index,
                                    total = displayState.lives.size,
                                ),
                                onClickAction = { model.onLiveClicked(live) },
                                progress = model.mapProgress(live),
                            )
                        }
                    }
                }
            }
        }
    }

    val coroutineScope = rememberCoroutineScope()
    // Remembered so the job reference survives recomposition; ON_START cancels any previous
    // observer before starting a new one, which keeps at most one running.
    val startJob = remember { mutableStateOf<Job?>(null) }
    OnLifecycleEvent { _, event ->
        when (event) {
            Lifecycle.Event.ON_CREATE -> {
                // The initial load is not marked as a pull refresh, so the full loader is shown.
                displayState.refreshAction.execute(false)
            }
            Lifecycle.Event.ON_START -> {
                startJob.value?.cancel()
                startJob.value = observeScrollState(coroutineScope, model, lazyGridState)
            }
            Lifecycle.Event.ON_STOP -> {
                model.onStop()
            }
            else -> {}
        }
    }
}
