package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import org.koin.androidx.compose.koinViewModel

/**
 * Renders the page of the given state with its own toolbar hidden, since the search bar above it
 * is the screen's header.
 */
@Composable
private fun ResultContent(
    modifier: SearchUiState,
    listState: LazyListState,
    webViewManager: FullscreenWebViewController,
) {
    PageContentScreen(
        page = modifier.page,
        onBackToScores = modifier.page.actions.onBackToScores,
        showToolbar = false,
        listState = listState,
        onNavigationIconClick = if (modifier.hasMatchDayContent) {
            MatchDayDelegateParser.create()
        } else {
            null
        },
        webViewManager = webViewManager,
    )
}

/**
 * Displays the search screen: a search bar marked as a heading, followed by the search results.
 *
 * Observes the search UI state of the `SearchViewModel`, reacts to lifecycle events and clears
 * the focus while the result list is being scrolled.
 *
 * @param modifier Applied to the root composable to customize its layout or style.
 * @param viewModel Provides access to the search screen state and its actions.
 */
@Composable
fun SearchScreen(
    modifier: Modifier = Modifier,
    viewModel: SearchViewModel = koinViewModel(),
) {
    // Collection pauses while the lifecycle is below STARTED, so the screen shows the last state
    // received until it starts again.
    val uiState = viewModel.uiStateFlow.collectAsStateWithLifecycle().value
    // Remembered so the search bar and the lifecycle handler share one requester across
    // recompositions.
    val focusRequester = remember { FocusRequester() }
    val focusManager = LocalFocusManager.current
    val listState = rememberLazyListState()
    val webViewManager = rememberTerrificWebViewHolder()
    val contentBackgroundColor = AppTheme.colors.background
    val searchScreenContentDescription = stringResource(StringIds.searchTitle)

    Column(
        modifier = modifier.background(contentBackgroundColor),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Box(
            modifier = Modifier.semantics(mergeDescendants = true) {
                applyContentDescription(searchScreenContentDescription, this)
            },
            contentAlignment = Alignment.TopStart
        ) {
            SearchBar(
                query = SearchQueryArgs(viewModel.searchQuery),
                onQueryChange = { query -> viewModel.updateSearchQuery(query) },
                focusRequester = focusRequester,
                modifier = Modifier.padding(
                    start = AppTheme.spacing.medium,
                    top = AppTheme.spacing.medium,
                    end = AppTheme.spacing.medium
                ),
                onBack = { viewModel.navigateBack() }
            )
        }

        ResultContent(
            modifier = uiState,
            listState = listState,
            webViewManager = webViewManager
        )
    }

    LifecycleEffect { lifecycleOwner, event ->
        handleLifecycleEvent(uiState, viewModel, focusRequester, lifecycleOwner, event)
    }

    // Runs once for the life of the composition. snapshotFlow emits only when the scroll flag
    // changes, so focus is cleared once when a scroll starts, not on every frame.
    LaunchedEffect(Unit) {
        snapshotFlow { listState.isScrollInProgress }
            .collect(FocusClearCollector(focusManager))
    }
}

private fun applyContentDescription(
    contentDescription: String,
    semanticsPropertyReceiver: SemanticsPropertyReceiver,
) {
    semanticsPropertyReceiver.contentDescription = contentDescription
    semanticsPropertyReceiver.heading()
}

/**
 * Handles lifecycle events for the search screen.
 *
 * Lifecycle events handled:
 * - `ON_CREATE`: Invokes the page's `onBackToScores` action with `false`.
 * - `ON_START`: Notifies the view model that the search screen was opened.
 * - `ON_RESUME`: Requests focus for the search query box if the query text is blank.
 *
 * @param uiState Represents the current UI state of the search screen.
 * @param viewModel Encapsulates the search screen's business logic.
 * @param focusRequester Used to request focus for the search query input field.
 * @param lifecycleOwner Represents the current lifecycle state of the associated component.
 * @param event The lifecycle event that triggered the callback.
 */
private fun handleLifecycleEvent(
    uiState: SearchUiState,
    viewModel: SearchViewModel,
    focusRequester: FocusRequester,
    lifecycleOwner: LifecycleOwner,
    event: Lifecycle.Event
) {
    when (event) {
        // Lifecycle events arrive in the order CREATE, START, RESUME, so this action runs before
        // the view model is told the screen opened.
        Lifecycle.Event.ON_CREATE -> {
            uiState.page.actions.onBackToScores.invoke(false)
        }
        Lifecycle.Event.ON_START -> {
            viewModel.openSearchScreen()
        }
        Lifecycle.Event.ON_RESUME -> {
            // The query is read from the view model at resume time. Focus is requested only when
            // the query is blank, so a screen that already holds text is not refocused on every
            // resume.
            val query = viewModel.searchQuery
            if (query.isBlank()) {
                focusRequester.requestFocus()
            }
        }
        else -> {
            // Other lifecycle events
        }
    }
}
