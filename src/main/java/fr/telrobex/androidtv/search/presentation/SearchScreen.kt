/*
 * Builds the TV search page. SearchScreen reads header and list state from the view model as
 * lifecycle-aware state and passes them to SearchScreenContent, which hands layout to
 * PlayListScreen. The header (search bar, optional title, optional retry button) is drawn before
 * the list, a top bar fades in over the list once it scrolls, and a placeholder list fills the
 * screen while loading. Text changes go back to the view model through onSearchTextChanged, and
 * focus targets register by key with the FocusMapController that PlayListScreen supplies.
 */
package fr.telrobex.androidtv.search.presentation

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import fr.telrobex.androidtv.R
import fr.telrobex.androidtv.ageselection.applyOkooBackground
import fr.telrobex.androidtv.common.presentation.base.CalculateInitialTargetForLeadingEdge
import fr.telrobex.androidtv.common.presentation.base.PlayListScreen
import fr.telrobex.androidtv.common.presentation.base.TvUiState
import fr.telrobex.androidtv.common.presentation.base.preview.carouselRegularPlaceholder
import fr.telrobex.androidtv.common.presentation.compose.OnLifecycleEvent
import fr.telrobex.androidtv.search.domain.SearchHeaderState
import fr.telrobex.yatta.design.tv.helper.FocusMapController
import fr.telrobex.yatta.design.tv.helper.registerFocusable
import fr.telrobex.yatta.design.tv.newdesign.components.button.label.ButtonLabel
import fr.telrobex.yatta.design.tv.newdesign.components.searchbar.SearchBar
import fr.telrobex.yatta.design.tv.theme.FtvTheme
import kotlin.math.absoluteValue
import kotlinx.collections.immutable.persistentListOf
import org.koin.androidx.compose.koinViewModel

@Composable
fun SearchScreen(
    paddingStart: Dp,
    modifier: Modifier = Modifier,
    model: SearchViewModel = koinViewModel(),
) {

    // Both flows are collected only while the lifecycle is at least STARTED, so the screen stops
    // taking updates while it is in the background.
    val headerState by model.header.collectAsStateWithLifecycle()
    val uiState by model.searchUiState.collectAsStateWithLifecycle()

        // Passing model::search as the callback sends every text change from the search bar to the
        // view model unchanged.
        SearchScreenContent(
            searchUiState = uiState,
            headerState = headerState,
            paddingStart = paddingStart,
            onSearchTextChanged = model::search,
            modifier = modifier,
        )

    // The refresh runs on every ON_START, including a return from another screen or app, not only
    // on the first composition. All other lifecycle events are ignored.
    OnLifecycleEvent { _, event ->
        when (event) {
            Lifecycle.Event.ON_START -> model.refreshAndTrackPage()
            else -> Unit
        }
    }

    // The handler has no enabled flag, so it takes every back press while this screen is composed.
    // Default back navigation happens only if onBackPressed performs it.
    BackHandler { model.onBackPressed() }
}

@Composable
fun SearchScreenContent(
    searchUiState: SearchUiState,
    headerState: SearchHeaderState,
    paddingStart: Dp,
    onSearchTextChanged: (String) -> Unit,
    modifier: Modifier = Modifier,
    onChooseAgeClick: () -> Unit = {},
) {
    // The focus manager is read here so the header's next actions can move focus out of the search
    // bar to the next focusable element.
    val focusManager = LocalFocusManager.current

    PlayListScreen(
        state = searchUiState.tvUiState,
        modifier = modifier.then(
            other = if (searchUiState.isOkooMode)
                Modifier.applyOkooBackground()
                else Modifier,
        ),
        rowContent = customSearchGridContent(searchUiState),
        beforeListContent = { _, focusMapController ->
            SearchHeader(
                onSearchTextChanged = onSearchTextChanged,
                headerState = headerState,
                focusMapController = focusMapController,
                modifier = Modifier.onFocusChanged {
                    // This fires whenever focus enters the header or any child of it. SearchScreen
                    // never passes this callback, so there the default no-op runs.
                    if (it.hasFocus) onChooseAgeClick()
                },
                onNextClick = { focusManager.moveFocus(FocusDirection.Next) },
            )
        },
        afterListContent = null,
        calculateInitialTargetForLeadingEdge = CalculateInitialTargetForLeadingEdge.SnapToTop { false },
        overlayContent = { listState ->
            TopBarForegroundHeader(listState = listState)
        },
        contentPadding = PaddingValues(start = paddingStart),
        loadingContent = {
            ShimmerLoadingScreen(
                paddingStart = paddingStart,
                modifier = it,
            )
        },
    )
}

@Composable
private fun ShimmerLoadingScreen(
    paddingStart: Dp,
    modifier: Modifier = Modifier,
) {
    // The placeholder list is remembered, so the same instance survives recompositions and
    // PlayListScreen does not receive a new state on each pass.
    val placeholderItems = remember {
        persistentListOf(
            TvUiState.Success.SuccessItem.Carousel(carouselRegularPlaceholder("les programmes les plus recherchés")),
            TvUiState.Success.SuccessItem.Carousel(carouselRegularPlaceholder("Notre sélection")),
        )
    }
    // Reusing PlayListScreen with a Success state built from placeholders makes the loading layout
    // use the same start padding as the real list. The empty beforeListContent means no header is
    // drawn while loading.
    PlayListScreen(
        state = TvUiState.Success(items = placeholderItems),
        modifier = modifier.fillMaxSize(),
        beforeListContent = { _, _ -> },
        afterListContent = null,
        contentPadding = PaddingValues(
            start = paddingStart,
        ),
        aroundSectionPadding = PaddingValues(
            vertical = FtvTheme.spacings.aroundSectionSm,
        ),
    )
}

@Composable
fun SearchTitle(
    title: String,
    modifier: Modifier = Modifier,
) {
    Text(
        text = title,
        modifier = modifier,
        textAlign = TextAlign.Center,
        color = FtvTheme.colors.fgNeutralStrongestStatic,
        style = FtvTheme.typography.headlineTitle1,
    )
}

@Composable
fun TopBarForegroundHeader(
    listState: LazyListState,
    modifier: Modifier = Modifier,
) {
    // The same 50 dp sets both the bar height and the scroll threshold.
    val size = 50.dp
    // The threshold is converted to pixels for the current density. For example, at density 2.0 it
    // becomes 100 px.
    val callBackPixels = with(LocalDensity.current) { size.toPx() }
    // derivedStateOf makes readers recompose only when the boolean flips, not on every scrolled
    // pixel.
    val topBarVisible by remember {
        derivedStateOf {
            // The bar shows once any item after the first is the first visible item, or once the
            // first item has scrolled by at least the threshold. With 100 px, an offset of 99
            // keeps the bar hidden and 100 shows it.
            listState.firstVisibleItemIndex > 0 || listState.firstVisibleItemScrollOffset.absoluteValue >= callBackPixels
        }
    }

    // Background
    AnimatedVisibility(
        modifier = modifier
            .fillMaxWidth()
            .height(height = size),
        visible = topBarVisible,
        enter = fadeIn(),
        exit = fadeOut(),
    ) {
        TopBar()
    }
}

/**
 * The bar behind the search header once the list has scrolled: a plain background over the whole
 * bar (the body the search screen's compiled lambda holder gives this bar). No file defined it.
 */
@Composable
private fun TopBar() {
    Box(
        modifier = Modifier
            .background(FtvTheme.colors.bgNeutralWeakerStatic)
            .fillMaxSize(),
    )
}

@Composable
fun SearchHeader(
    onSearchTextChanged: (String) -> Unit,
    headerState: SearchHeaderState,
    focusMapController: FocusMapController,
    modifier: Modifier = Modifier,
    onNextClick: () -> Unit = {},
    content: (@Composable () -> Unit)? = null,
) {

    // Items in the column are spaced by the theme's betweenComp6xl value and centred horizontally.
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(FtvTheme.spacings.betweenComp6xl),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The arguments are positional. The four trailing onNextClick values fill the bar's next
        // four callback parameters, and all of them move focus forward.
        SearchBar(
            headerState.search,
            onSearchTextChanged,
            Modifier
                .padding(
                    start = FtvTheme.spacings.aroundSectionXs,
                    top = FtvTheme.spacings.aroundSectionSm,
                    end = FtvTheme.spacings.aroundSectionXs
                )
                .registerFocusable(
                    key = "searchFocus",
                    focusRequesters = focusMapController,
                ),
            onNextClick,
            onNextClick,
            onNextClick,
            onNextClick,
        )

        // A null text hides the title entirely.
        headerState.text?.let { title ->
            SearchTitle(
                title = title,
                modifier = Modifier.fillMaxWidth(),
            )
        }

        // The retry button, and its focus registration under its key, exist only while the header
        // flags it as visible.
        if (headerState.isRetryButtonVisible) {
            ButtonLabel(
                label = stringResource(R.string.error_retry_button_text),
                modifier = Modifier.registerFocusable(
                    key = "retryButton",
                    focusRequesters = focusMapController,
                ),
                onClick = { headerState.retryAction?.execute?.invoke() },
            )
        }

        // Optional extra content is placed last in the column, below the retry button.
        content?.invoke()
    }
}

/**
 * Renders one preview at 960 dp width for each state pair from SearchStatePreviewProvider.
 */
@Preview(
    widthDp = 960,
    group = "Search",
)
@Composable
private fun SearchScreenSuccessPreview(
    @PreviewParameter(SearchStatePreviewProvider::class) searchQuery: Pair<SearchUiState, SearchHeaderState>,
) {
    SearchScreenContent(
        searchUiState = searchQuery.first,
        headerState = searchQuery.second,
        paddingStart = 0.dp,
        onSearchTextChanged = { },
    )
}
