/*
 * Shows page content from the view model's UI state and passes lifecycle and orientation changes
 * on to that view model. The default view model is resolved from the current ViewModelStoreOwner's
 * store. The refresh state read from uiState supplies both the scroll state and the refresh setter
 * given to PageContentScreen.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner

@Composable
fun DeepScreen(
  modifier: Modifier = Modifier,
  viewModel: DeepViewModel = run {
    // Fails at once with this message when no owner is provided, because its store and extras are
    // needed for resolution.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
      "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    resolveViewModel(
      DeepViewModel::class,
      viewModelStoreOwner.viewModelStore,
      null,
      defaultExtras(viewModelStoreOwner),
      null,
      currentScope(),
      null,
    )
  },
) {
  val uiState = viewModel.uiState.collectAsStateWithLifecycle().value

  val refreshState = uiState.refreshState

  PageContentScreen(
    scrollState = refreshState,
    setRefreshing = refreshState.refreshAction.setRefreshing,
    modifier = modifier.background(AppTheme.colors.background),
    downloads = uiState.downloads,
  )

  val orientation = LocalConfiguration.current.orientation
  // Keyed on orientation, so content loads on first composition and loads again after each
  // rotation.
  LaunchedEffect(orientation) {
    viewModel.loadContent()
  }

  // Start and stop events go to the view model; a create event clears the refresh indicator.
  LifecycleEffect { _, event ->
    when (event) {
      Lifecycle.Event.ON_START -> {
        viewModel.onStart()
      }

      Lifecycle.Event.ON_STOP -> {
        viewModel.onStop()
      }

      Lifecycle.Event.ON_CREATE -> {
        uiState.refreshState.refreshAction.setRefreshing(false)
      }

      else -> Unit
    }
  }
}
