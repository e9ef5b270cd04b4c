/*
 * Renders an event page through PageContentScreen, reading display, header, header-card and
 * notification state from EventViewModel as lifecycle-aware values and sending refresh, card
 * clicks, toggles, tab selection and carousel visibility back to the model. The remembered
 * LazyListState is shared with the page and also watched to drive the top bar title. Lifecycle
 * start and resume events and orientation changes each trigger a model update.
 */
package fr.telrobex.yatta.presentation.view.fragment.event

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import fr.telrobex.yatta.design.mobile.newdesign.components.eventheader.EventDecoration
import fr.telrobex.yatta.design.mobile.theme.FtvTheme
import fr.telrobex.yatta.design.mobile.theme.isTablet
import fr.telrobex.yatta.presentation.presenter.event.EventViewModel
import fr.telrobex.yatta.presentation.view.common.OnLifecycleEvent
import fr.telrobex.yatta.presentation.view.compose.common.PageContentScreen
import org.koin.androidx.compose.koinViewModel

@Composable
fun EventScreen(
    modifier: Modifier = Modifier,
    model: EventViewModel = koinViewModel()
) {
    val context = LocalContext.current
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED by
    // default, so these values stop updating when the screen is in the background.
    val state = model.state.collectAsStateWithLifecycle().value
    val headerUiState = model.headerUiState.collectAsStateWithLifecycle().value
    val eventHeaderUiState = model.headerCardUiState.collectAsStateWithLifecycle().value
    val listGrid: LazyListState = rememberLazyListState()
    val notificationGroups = model.notificationListState.collectAsStateWithLifecycle()

    val spacing = if (isTablet()) FtvTheme.spacings.aroundSectionSm else FtvTheme.spacings.aroundSection2xs

    PageContentScreen(
        displayState = state,
        modifier = modifier.background(headerUiState.categoryType?.backgroundColorState?.default ?: FtvTheme.colors.bgNeutralWeakerStatic),
        onRefresh = state.refreshAction.execute,
        lazyListState = listGrid,
        topDecoration = { _ ->
            EventDecoration(
                modifier = Modifier.padding(bottom = spacing),
                headerState = headerUiState,
                notificationGroups = if (model.showNotificationBloc()) {
                    notificationGroups.value
                } else {
                    null
                },
                headerCardsUiState = eventHeaderUiState,
                onItemClick = { card ->
                    model.onEventCardClicked(card)
                },
                onToggleClick = { isChecked ->
                    model.onToggleClicked(isChecked, context)
                }
            )
        },
        onSectionTabSelected = model::onClickSection,
        onCarouselVisible = model::trackVisibleSection
    )

    // The top bar title is shown once the list has been scrolled away from its top
    LaunchedEffect(Unit) {
        // Keyed on Unit, so one collector runs for as long as the screen stays composed.
        // snapshotFlow emits only when the boolean changes, so index 0 with offset 12 gives true,
        // and scrolling further sends nothing new.
        snapshotFlow {
            listGrid.firstVisibleItemIndex > 0 || listGrid.firstVisibleItemScrollOffset > 0
        }.collect { isScrolled ->
            model.updateTopBarTitleVisibility(isScrolled)
        }
    }

    OnLifecycleEvent { _, event ->
        when (event) {
            Lifecycle.Event.ON_START -> {
                // Runs on every ON_START, including a return from the background, and always
                // before interstitial tracking.
                model.onStart()
                model.trackInterstitialScreen()
            }
            // Re-reads notification state on every resume with the current context.
            Lifecycle.Event.ON_RESUME -> model.updateNotificationState(context)
            else -> {}
        }
    }

    // Runs once on first composition, then again each time the orientation value changes.
    LaunchedEffect(LocalConfiguration.current.orientation) {
        model.updateDisplayState()
    }
}
