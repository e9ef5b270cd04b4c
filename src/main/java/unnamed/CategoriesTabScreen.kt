/*
 * Renders a pull-to-refresh categories tab whose body switches between a loader, a list of
 * category items and an error screen according to the view model's state. Pulling to refresh calls
 * the state's load action with true, while ON_CREATE and dismissing the error call it with false.
 * One LazyListState is created here and shared by the list and the ON_START handler, so both act
 * on the same scroll position.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle

@Composable
fun CategoriesTabScreen(
    modifier: Modifier = Modifier,
    viewModel: CategoriesTabViewModel = koinViewModel(),
) {
    val uiState = viewModel.state.collectAsStateWithLifecycle().value
    val state = rememberLazyListState()

    FtvPullToRefreshBox(
        isRefreshing = (uiState as? CategoriesUiState.Loading)?.isRefreshing() == true,
        onRefresh = { uiState.actions().onLoad().invoke(true) },
        modifier = modifier,
    ) {
        when (uiState) {
            is CategoriesUiState.Loading -> {
                Loader(
                    Modifier.fillMaxSize(),
                    uiState.isRefreshing(),
                )
            }

            is CategoriesUiState.Success -> {
                // Passing the outer list state, not the overload's default, keeps the scroll
                // position across state switches.
                CategoriesTabScreen(uiState, viewModel::onItemClicked, state = state)
            }

            is CategoriesUiState.Error -> {
                ErrorScreen(
                    onDismiss = { uiState.actions().onLoad().invoke(false) },
                    modifier = Modifier.fillMaxSize(),
                )
            }
        }
    }

    // Loads without the refresh flag when the lifecycle owner reaches ON_CREATE.
    LifecycleEventEffect(Lifecycle.Event.ON_CREATE) {
        uiState.actions().onLoad().invoke(false)
    }

    // The remembered scope outlives recompositions and is handed to the handler on every ON_START.
    val scope = rememberCoroutineScope()
    LifecycleEventEffect(Lifecycle.Event.ON_START) {
        onCategoriesScreenStart(scope, viewModel, state)
    }
}

@Composable
private fun CategoriesTabScreen(
    uiState: CategoriesUiState.Success,
    onItemClick: (String) -> Unit,
    modifier: Modifier = Modifier,
    state: LazyListState = rememberLazyListState(),
) {
    // Side padding comes from the tablet or phone dimension, chosen by the device check.
    val sideContentPadding = if (LocalContext.current.isTablet()) {
        AppTheme.dimensions().tabletSidePadding()
    } else {
        AppTheme.dimensions().phoneSidePadding()
    }

    LazyColumn(
        modifier
            .background(AppTheme.colors().background())
            .fillMaxSize(),
        state = state,
        contentPadding = PaddingValues(horizontal = sideContentPadding),
        verticalArrangement = Arrangement.spacedBy(AppTheme.dimensions().itemSpacing()),
        horizontalAlignment = Alignment.CenterHorizontally,
        content = {
            val groups = uiState.categories()
            items(groups) { distillerModel ->
                DistillerContentItem(
                    distillerModel,
                    onClick = { onItemClick(distillerModel.content().id()) },
                )
            }
        }
    )
}
