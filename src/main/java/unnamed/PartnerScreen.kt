/*
 * Composes the partner page as a PageContentScreen that is fed by the view model's screen and
 * header state flows, with a centred logo header. By default the view model is resolved from the
 * nearest ViewModelStoreOwner and the current scope. Each ON_START lifecycle event calls onStart.
 * A LaunchedEffect turns the list's scroll position into a boolean flow that VisibilityCollector
 * passes on to onScrollStateChanged.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner

@Composable
fun PartnerScreen(
    modifier: Modifier = Modifier,
    // Resolved from the current scope for the nearest ViewModelStoreOwner.
    viewModel: PartnerViewModel = run {
        // Fails with IllegalStateException when no owner is provided, because the view model store
        // and the default extras both come from it.
        val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
            "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
        }
        val extras = defaultExtras(viewModelStoreOwner)
        val scope = currentScope()
        resolveViewModel(
            PartnerViewModel::class,
            viewModelStoreOwner.viewModelStore,
            null,
            extras,
            null,
            scope,
            null,
        )
    },
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so the
    // screen keeps the last values read before it stopped.
    val screenState = viewModel.screenState.collectAsStateWithLifecycle().value
    val headerState = viewModel.headerState.collectAsStateWithLifecycle().value
    val listState = rememberLazyListState()

    // The same listState is passed here and read by the scroll effect below, so the back-to-top
    // control and the scroll reports track one list.
    PageContentScreen(
        screenState,
        screenState.content.sections,
        modifier = modifier
            .fillMaxSize()
            .background(AppTheme.colors.background),
        canGoBackToTop = true,
        listState = listState,
        headerContent = { PartnerHeaderImage(headerState, it) },
        onTryClick = viewModel::onSectionVisible,
    )

    LifecycleEventEffect(event = Lifecycle.Event.ON_START) {
        viewModel.onStart()
    }

    LaunchedEffect(Unit) {
        // snapshotFlow emits only when the boolean changes, so scrolling from item 3 to item 5
        // sends nothing, while crossing between index 0 and 1 sends false or true.
        snapshotFlow {
            listState.firstVisibleItemIndex > 0
        }.collect(VisibilityCollector(viewModel))
    }
}

@Composable
private fun PartnerHeaderImage(
    state: PartnerHeaderState,
    decorationModifier: Modifier,
) {
    val iconResId = state.logoResId
    Box(
        modifier = decorationModifier.fillMaxWidth(),
        contentAlignment = Alignment.Center,
    ) {
        // Without a logo resource, the Box stays empty but still takes the full width.
        iconResId?.also { resId ->
            Image(
                modifier = Modifier.height(32.dp),
                contentDescription = state.title,
                painter = painterResource(resId),
            )
        }
    }
}
