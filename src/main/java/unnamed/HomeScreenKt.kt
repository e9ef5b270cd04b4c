/*
 * Connects a screen view model to PageContentScreen and drives the view model from lifecycle
 * events. State flows down: the view model's uiState and sections flows are collected into Compose
 * state and passed into the content, while user actions such as tab, interest, event and section
 * clicks go back up as view model method references. The list scroll state is created here and
 * shared between the content and the start handling.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner

@Composable
fun HomeScreen(
    modifier: Modifier = Modifier,
    // Resolved from the current ViewModelStoreOwner and scope when not supplied.
    viewModel: HomeViewModel = run {
        // Throws when the composition has no ViewModelStoreOwner, so this default only works under
        // a host that provides one.
        val owner = LocalViewModelStoreOwner.current
            ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
        val extras = defaultExtras(owner)
        val scope = currentScope()
        resolveViewModel(HomeViewModel::class, owner.viewModelStore, null, extras, null, scope, null)
    },
) {
    // Collecting with lifecycle pauses while the owner is below STARTED; sections below uses
    // collectAsState, which keeps collecting for as long as this is composed.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val sections by viewModel.sections.collectAsState()
    val context = LocalContext.current
    // Remembered across recompositions, so the scroll position survives and onHomeStart acts on
    // the same list the content displays.
    val listState = rememberLazyListState()
    val coroutineScope = rememberCoroutineScope()

    PageContentScreen(
        pageUiState = uiState.pageUiState,
        tabs = uiState.tabs,
        interestTabUiState = uiState.pageUiState.refreshAction.onChange,
        onEditInterestClick = viewModel::onEditInterestClick,
        actionCallback = viewModel::onTabClick,
        onInterestSelected = viewModel::onInterestItemClicked,
        onCarouselVisible = viewModel::onSectionVisible,
        onEventClicked = viewModel::onEventClicked,
        sections = sections,
        modifier = modifier.background(color = AppTheme.colors.background),
        listState = listState,
        onHiddenSectionSnackBarClick = { _, id ->
            viewModel.hideSection(id)
        },
    )

    // A lifecycle observer added after creation still receives ON_CREATE while catching up to the
    // current state, so the initial load runs once per registration.
    LifecycleEventEffect(Lifecycle.Event.ON_CREATE) {
        viewModel.loadInitialPage()
        // The cast throws ClassCastException if the hosting context is not a FragmentActivity.
        viewModel.showConsentManager(context as FragmentActivity)
    }

    LifecycleEventEffect(Lifecycle.Event.ON_START) {
        viewModel.onStart()
        viewModel.showInAppReview()
        // Runs on every start, including returns from the background, unlike the ON_CREATE work
        // above.
        onHomeStart(coroutineScope, viewModel, listState)
    }

    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
        viewModel.onResume()
    }

    LifecycleEventEffect(Lifecycle.Event.ON_STOP) {
        viewModel.onStop()
    }

}
