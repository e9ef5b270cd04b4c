/*
 * Renders the deep page from the view model's display state. It passes the page content, its
 * refresh action and the download states to PageContentScreen, and it ties view model updates to
 * orientation changes and to the create, start and stop lifecycle events.
 */
package fr.telrobex.yatta.presentation.view.fragment.deep

import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import fr.telrobex.yatta.design.mobile.theme.FtvTheme
import fr.telrobex.yatta.presentation.view.common.OnLifecycleEvent
import fr.telrobex.yatta.presentation.view.compose.common.PageContentScreen
import org.koin.androidx.compose.koinViewModel

@Composable
fun DeepScreen(
    modifier: Modifier = Modifier,
    model: DeepScreenViewModel = koinViewModel(),
) {
    // Collection pauses below the STARTED lifecycle state, so the screen recomposes only with
    // states emitted while it is visible.
    val state = model.displayState.collectAsStateWithLifecycle().value
    val pageUiState = state.pageUiState
    val downloadUiStates = state.downloadUiStates

    // Holds the refresh action's execute function itself, not a result of calling it; the same
    // function is invoked with a Boolean on creation.
    val refreshing = pageUiState.refreshAction.execute

    var modifier = modifier
        .background(FtvTheme.colors.bgNeutralWeakerStatic)

    PageContentScreen(
        pageUiState,
        refreshing,
        modifier,
        downloadState = downloadUiStates,
    )

    val configuration = LocalConfiguration.current
    // Refresh the display state whenever the screen orientation changes
    LaunchedEffect(configuration.orientation) {
        model.updateDisplayState()
    }
    OnLifecycleEvent { _, event ->
        when (event) {
            Lifecycle.Event.ON_CREATE -> {
                state.pageUiState.refreshAction.execute(false)
            }

            // Start and stop events are forwarded to the view model as a matching pair.
            Lifecycle.Event.ON_START -> model.onStart()
            Lifecycle.Event.ON_STOP -> model.onStop()
            else -> Unit
        }
    }
}
