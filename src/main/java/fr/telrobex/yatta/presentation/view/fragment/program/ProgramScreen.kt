/*
 * Shows a program page as a full-screen Compose layout driven by three ProgramViewModel state
 * flows. When the season selector holds a selected season, a season list takes over the whole
 * screen; otherwise the page content is shown with HeaderContent as its top decoration. Side
 * effects link the list's scroll position to the top bar title, refresh the display state when
 * orientation changes, and pass resume and stop lifecycle events to the view model. Every user
 * action is sent back to a view model method.
 */
package fr.telrobex.yatta.presentation.view.fragment.program

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import fr.telrobex.yatta.design.mobile.newdesign.components.category.CategoryType
import fr.telrobex.yatta.design.mobile.newdesign.components.common.drawSingleArches
import fr.telrobex.yatta.design.mobile.newdesign.components.common.metadata.HeaderMetaData
import fr.telrobex.yatta.design.mobile.newdesign.components.model.MetaDataHeaderUiState
import fr.telrobex.yatta.design.mobile.newdesign.components.selecttrigger.SeasonListScreen
import fr.telrobex.yatta.design.mobile.newdesign.components.selecttrigger.SeasonUiState
import fr.telrobex.yatta.design.mobile.theme.FtvTheme
import fr.telrobex.yatta.design.mobile.theme.isTablet
import fr.telrobex.yatta.presentation.presenter.program.ProgramViewModel
import fr.telrobex.yatta.presentation.view.compose.common.PageContentScreen
import kotlinx.collections.immutable.toImmutableList
import org.koin.androidx.compose.koinViewModel

@Composable
fun ProgramScreen(
    modifier: Modifier = Modifier,
    model: ProgramViewModel = koinViewModel(),
) {
    // Collection pauses while the lifecycle is below STARTED, and reading value here recomposes
    // the screen whenever any of the three flows emits.
    val displayState = model.displayState.collectAsStateWithLifecycle().value
    val headerUiState = model.headerUiState.collectAsStateWithLifecycle().value
    val seasonSelector = model.seasonSelector.collectAsStateWithLifecycle().value
    // The same list state is given to PageContentScreen and read by the scroll effect below, so
    // both see one scroll position.
    val state = rememberLazyListState()
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(FtvTheme.colors.bgNeutralWeakerStatic),
        contentAlignment = Alignment.TopStart,
    ) {
        val selectedSeason = seasonSelector?.selectedSeason
        // The page content is not composed while a season is selected; it returns only once
        // selectedSeason becomes null again.
        if (selectedSeason != null) {
            SeasonListScreen(
                seasonUiState = selectedSeason,
                items = seasonSelector!!.items.map { it.content as SeasonUiState }.toImmutableList(),
                onClose = model::onSeasonSelectorClosed,
                onSeasonSelected = { selectedSeason ->
                    model.updateUi(selectedSeason)
                },
            )
        } else {
            PageContentScreen(
                displayState = displayState.pageUiState,
                onRefresh = displayState.pageUiState.refreshAction.execute,
                downloadState = displayState.downloadUiStates,
                lazyListState = state,
                topDecoration = { itemDecorationModifier ->
                    HeaderContent(
                        state = headerUiState,
                        model = model,
                        itemDecorationModifier = itemDecorationModifier,
                    )
                },
                onIndexSelected = model::onTabClick,
                onRetryClick = model::onSeasonSelectorClicked,
                onSectionTabSelected = model::onSeeAllClicked,
            )
        }
    }

    // Keyed on Unit, so the collection starts once and runs as long as the screen stays composed.
    // snapshotFlow emits only when the boolean changes: scrolling from offset 0 to 12 emits true
    // once, and returning to index 0, offset 0 emits false.
    LaunchedEffect(Unit) {
        // The list counts as scrolled once its first item has moved out of its resting position
        snapshotFlow { state.firstVisibleItemIndex > 0 || state.firstVisibleItemScrollOffset > 0 }.collect { scrolled ->
            model.updateTopBarVisibility(isTitleVisible = scrolled, isVisible = true)
        }
    }

    val configuration = LocalConfiguration.current
    // Runs on first composition and again on each orientation change, such as portrait to
    // landscape.
    LaunchedEffect(configuration.orientation) {
        model.updateDisplayState()
    }

    // Fires on every resume, so coming back from another screen restarts the view model and tracks
    // the screen again; it pairs with the ON_STOP effect below.
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
        model.onStart()
        model.trackInterstitialScreen()
    }

    LifecycleEventEffect(Lifecycle.Event.ON_STOP) {
        model.onStop()
    }
}

@Composable
private fun HeaderContent(
    state: MetaDataHeaderUiState,
    model: ProgramViewModel,
    itemDecorationModifier: Modifier,
) {
    // A null category type falls back to Multiple(null), and the arch size is 440.dp on tablets
    // and 140.dp otherwise.
    HeaderMetaData(
        metaData = state,
        modifier = itemDecorationModifier
            .clip(RoundedCornerShape(topStart = 14.dp, topEnd = 14.dp))
            .drawSingleArches(
                state.categoryType ?: CategoryType.Multiple(null),
                if (isTablet()) 440.dp else 140.dp,
            ),
        onActionClick = model::onActionClick,
        onPlaybackClick = model::onClickButtonPlayback,
        onCardClick = model::onInteractiveCardClicked,
    )
}
