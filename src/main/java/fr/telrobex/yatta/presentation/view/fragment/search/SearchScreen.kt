package fr.telrobex.yatta.presentation.view.fragment.search

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import fr.telrobex.yatta.R
import fr.telrobex.yatta.design.extensions.isTablet
import fr.telrobex.yatta.design.mobile.newdesign.components.searchbar.SearchBar
import fr.telrobex.yatta.design.mobile.newdesign.components.searchbar.SearchBarUiState
import fr.telrobex.yatta.design.mobile.theme.FtvTheme
import fr.telrobex.yatta.presentation.presenter.search.SearchState
import fr.telrobex.yatta.presentation.presenter.search.SearchViewModel
import fr.telrobex.yatta.presentation.view.common.OnLifecycleEvent
import fr.telrobex.yatta.presentation.view.compose.common.PageContentScreen
import org.koin.androidx.compose.koinViewModel

// The received modifier is not applied; the message always builds its own layout modifier.
val notFoundMessageLambda: @Composable (modifier: Modifier) -> Unit = { _ ->
    val isTablet = LocalContext.current.isTablet()
    val aroundCard = if (isTablet) FtvTheme.spacings.aroundSectionSm else FtvTheme.spacings.aroundSection2xs
    val aroundSection = if (isTablet) FtvTheme.spacings.aroundSection2xl else FtvTheme.spacings.aroundSectionSm
    Text(
        text = stringResource(id = R.string.search_result_not_found),
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(horizontal = aroundCard, vertical = aroundSection),
        color = FtvTheme.colors.fgNeutralStrongestStatic,
        style = FtvTheme.typography.bodyLargeRegular,
        textAlign = TextAlign.Center,
    )
}

@Composable
fun SearchScreen(
    modifier: Modifier = Modifier,
    model: SearchViewModel = koinViewModel()
) {
    // Collection pauses while the lifecycle is below STARTED, and reading value recomposes the
    // screen on each new state.
    val state = model.state.collectAsStateWithLifecycle().value
    val focusRequester = remember { FocusRequester() }
    // The list state is created here rather than inside ResultContent so the scroll observer below
    // can read it.
    val listState = rememberLazyListState()
    Column(
        modifier = modifier.background(color = FtvTheme.colors.bgNeutralWeakerStatic),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        val searchBarDescription = stringResource(R.string.search_screen_title_description)
        Box(
            modifier = Modifier.semantics(mergeDescendants = true) {
                contentDescription = searchBarDescription
                heading()
            },
            contentAlignment = Alignment.TopStart
        ) {
            SearchBar(
                modifier = Modifier.padding(
                    start = FtvTheme.spacings.aroundSection2xs,
                    top = FtvTheme.spacings.aroundSection2xs,
                    end = FtvTheme.spacings.aroundSection2xs,
                ),
                onQueryChange = { query -> model.onQueryChange(query) },
                onBackClick = { model.goBack() },
                state = SearchBarUiState(query = model.getLastQuery()),
                focusRequester = focusRequester
            )
        }
        ResultContent(state = state, lazyListState = listState)
    }
    OnLifecycleEvent { _, event ->
        when (event) {
            Lifecycle.Event.ON_CREATE -> state.pageState.refreshAction.execute(false)
            Lifecycle.Event.ON_START -> model.onStart()
            Lifecycle.Event.ON_RESUME -> {
                // Focus is requested only with a blank query, so coming back to a screen that
                // already holds a query leaves the field unfocused.
                if (model.getLastQuery().isBlank()) {
                    focusRequester.requestFocus()
                }
            }

            else -> Unit
        }
    }
    val focusManager = LocalFocusManager.current
    // Keyed on Unit, so the collector starts once when the screen enters composition and is not
    // restarted on recomposition.
    LaunchedEffect(Unit) {
        // Clear the focus while the result list is being scrolled
        snapshotFlow { listState.isScrollInProgress }
            .collect { isScrolling ->
                if (isScrolling) {
                    focusManager.clearFocus()
                }
            }
    }
}

@Composable
private fun ResultContent(state: SearchState, lazyListState: LazyListState) {
    // Pull-to-refresh is disabled, and the not-found message is passed only when the state reports
    // empty results.
    PageContentScreen(
        displayState = state.pageState,
        onRefresh = state.pageState.refreshAction.execute,
        rows = false,
        lazyListState = lazyListState,
        recentPreview = if (state.hasEmptyResults) {
            { notFoundMessageLambda(Modifier) }
        } else null
    )
}
