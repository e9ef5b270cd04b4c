/*
 * Shows a partner section page by reading the view model's display state and handing its page and
 * download parts to the shared page content screen. The page's own refresh action serves as the
 * pull-to-refresh handler. The page is reloaded when the screen orientation changes and when the
 * lifecycle is created. Lifecycle start and stop events are forwarded to the model.
 */
package fr.telrobex.yatta.presentation.view.fragment.channel.partner.section

import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import fr.telrobex.yatta.design.mobile.theme.FtvTheme
import fr.telrobex.yatta.presentation.presenter.home.PageContentScreenUIState
import fr.telrobex.yatta.presentation.view.common.OnLifecycleEvent
import fr.telrobex.yatta.presentation.view.compose.common.PageContentScreen
import org.koin.androidx.compose.koinViewModel

@Composable
fun PartnerSectionScreen(
    modifier: Modifier = Modifier,
    model: PartnerSectionScreenViewModel = koinViewModel(),
) {
    // Collecting with the lifecycle stops updates while the screen is not at least started, and
    // each new state recomposes this function.
    val displayState: PageContentScreenUIState = model.displayState.collectAsStateWithLifecycle().value
    val pageUiState = displayState.pageUiState
    val downloadUiState = displayState.downloadUiStates

    PageContentScreen(
        displayState = pageUiState,
        downloadState = downloadUiState,
        onRefresh = pageUiState.refreshAction.execute,
        modifier = modifier.background(FtvTheme.colors.bgNeutralWeakerStatic),
    )

    val orientation = LocalConfiguration.current.orientation
    // Keyed on orientation, so the effect runs on first composition and again after each rotation.
    LaunchedEffect(orientation) {
        model.updateDisplayState()
    }

    OnLifecycleEvent { _: LifecycleOwner, event: Lifecycle.Event ->
        when (event) {
            Lifecycle.Event.ON_CREATE -> {
                // Starts the first load at creation through the same refresh action used by
                // pull-to-refresh, passing false.
                displayState.pageUiState.refreshAction.execute(false)
            }

            Lifecycle.Event.ON_START -> {
                model.onStart()
            }

            Lifecycle.Event.ON_STOP -> {
                // Pairs with onStart above, so the model sees matching start and stop calls.
                model.onStop()
            }

            else -> { /* Ignore the event */
            }
        }
    }
}
