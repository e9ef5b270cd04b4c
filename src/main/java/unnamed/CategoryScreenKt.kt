/*
 * Renders a full-screen category page. State from the view model feeds PageContentScreen, and the
 * category image is drawn as its top and bottom decorations. Lifecycle start and stop are passed
 * to the view model, and start also records screen tracking. A snapshot flow on the list state
 * reports to the view model whether the list has scrolled past its first item.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner


@Composable
fun CategoryScreen(
    modifier: Modifier = Modifier,
    // Resolves the view model from the current ViewModelStoreOwner and DI scope.
    viewModel: CategoryViewModel = run {
        // Composing this outside any ViewModelStoreOwner fails at once, because the view model
        // store and its default extras both come from that owner.
        val owner = LocalViewModelStoreOwner.current
            ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
        resolveViewModel(
            CategoryViewModel::class, owner.viewModelStore, null,
            defaultExtras(owner), null, currentScope(), null,
        ) as CategoryViewModel
    },
) {
    // Both flows are collected with lifecycle awareness, so collection pauses while the lifecycle
    // is below started.
    val state = viewModel.state.collectAsStateWithLifecycle().value
    val category = viewModel.categoryState.collectAsStateWithLifecycle().value
    // Remembered here so the scroll position survives recomposition, and the same state object is
    // read by the snapshot flow below.
    val lazyListState = rememberLazyListState()
    val twvHolder = rememberTerrificWebViewHolder()

    Box(
        modifier = modifier.fillMaxSize().background(AppTheme.color.screenBackground),
        contentAlignment = Alignment.TopStart,
    ) {
        PageContentScreen(
            pulldownToRefreshOnTop = state.content,
            pullbackCapture = state.content.actions.pullbackCapture,
            sectionStatus = state.sectionStatus,
            lazyListState = lazyListState,
            scrollTopAlsoRefresh = true,
            topDecoration = {
                TopDecoration (category,it)
            },
            bottomDecoration = {
                BottomDecoration (category,it)
            },
            onSectionVisible = viewModel::onSectionVisible,
            twvHolder = twvHolder,
        )
    }

    // Tracking runs on every ON_START, so coming back to the screen records it again.
    LifecycleEventEffect(Lifecycle.Event.ON_START) {
        viewModel.onStart()
        viewModel.trackCategoryScreen()
    }

    LifecycleEventEffect(Lifecycle.Event.ON_STOP) {
        viewModel.onStop()
    }

    LaunchedEffect(Unit) {
        // snapshotFlow emits only when the boolean changes: scrolling through indexes 0, 3 and 5
        // sends false and then a single true, not one value per scroll step.
        snapshotFlow { lazyListState.firstVisibleItemIndex > 0 }
            .collect(
                VisibilityCollector(viewModel)
            )
    }
}

/**
 * The two decoration helpers differ only in pinning the category image to the top or the bottom
 * edge.
 */
@Composable
private fun TopDecoration(image: ImageUrl, decorationModifier: Modifier) {
    CategoryDecoration(CategoryDecorationState(
        image = image, verticalAlignment = VerticalAlignment.TOP), decorationModifier)
}

@Composable
private fun BottomDecoration(image: ImageUrl, decorationModifier: Modifier) {
    CategoryDecoration(CategoryDecorationState(
        image = image, verticalAlignment = VerticalAlignment.BOTTOM), decorationModifier)
}
