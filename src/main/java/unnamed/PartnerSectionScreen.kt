/*
 * Renders the partner section page from the view model's screen state and forwards lifecycle
 * events to the view model. The state is collected with lifecycle awareness and split into page
 * display and download states for the page content. On creation the page's refresh action is
 * called with false, and start and stop go to the view model. Each orientation change asks the
 * view model to update its display state.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import org.koin.androidx.compose.koinViewModel

@Composable
fun PartnerSectionScreen(
  modifier: Modifier = Modifier,
  partnerSectionViewModel: PartnerSectionScreenViewModel = koinViewModel(),
) {
  val deepUiState = partnerSectionViewModel.getScreenState().collectAsStateWithLifecycle().value
  val pageDisplayState = deepUiState.pageDisplayState
  val downloadUiState = deepUiState.downloadStates

  PageContentScreen(
    pageDisplayState = pageDisplayState,
    refreshAction = pageDisplayState.refreshAction.onRefresh,
    modifier = modifier.background(AppTheme.colors.background),
    downloadStates = downloadUiState,
  )

  val orientation = LocalConfiguration.current.orientation

  // Keyed on orientation, so it runs on first composition and again after each rotation.
  LaunchedEffect(orientation) { partnerSectionViewModel.updateDisplayState() }

  LifecycleEffect { _, event ->
    when (event) {
      Lifecycle.Event.ON_CREATE ->
        deepUiState.pageDisplayState.refreshAction.onRefresh.invoke(false)
      Lifecycle.Event.ON_START -> partnerSectionViewModel.onStart()
      Lifecycle.Event.ON_STOP -> partnerSectionViewModel.onStop()
      Lifecycle.Event.ON_DESTROY -> Unit
      Lifecycle.Event.ON_RESUME -> Unit
      Lifecycle.Event.ON_PAUSE -> Unit
      Lifecycle.Event.ON_ANY -> Unit
    }
  }
}
