/*
 * Turns typed queries into search results and falls back to the default search page when a query
 * is invalid or finds nothing. Each query goes through queryFlow, is debounced, then either
 * replaces the state with search results or starts refresh(), which loads the default page in
 * refreshJob. The sections field always holds the sections last shown, from either path.
 * handleScreenEvent is the single entry point for refresh requests coming from the UI.
 */
package fr.telrobex.yatta.presentation.presenter.search

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import fr.telrobex.common.provider.DispatcherProvider
import fr.telrobex.tracking.models.PianoContextValues
import fr.telrobex.tracking.models.WithoutMarker
import fr.telrobex.yatta.domain.analytics.TrackingEvent
import fr.telrobex.yatta.domain.analytics.interactor.SendEventUseCase
import fr.telrobex.yatta.domain.content.Content
import fr.telrobex.yatta.domain.search.GetSearchPageUseCase
import fr.telrobex.yatta.domain.search.SearchUseCase
import fr.telrobex.yatta.domain.search.model.SearchResult
import fr.telrobex.yatta.domain.section.Section
import fr.telrobex.yatta.navigation.AppNavigationScreen
import fr.telrobex.yatta.navigation.NavigatorTypeSafe
import fr.telrobex.yatta.presentation.common.ItemEventHandler
import fr.telrobex.yatta.presentation.common.ScreenEvent
import fr.telrobex.yatta.presentation.newui.TopBarProvider
import fr.telrobex.yatta.presentation.presenter.home.HomeCarouselMapper
import fr.telrobex.yatta.presentation.presenter.home.PageUiState
import fr.telrobex.yatta.presentation.utils.createRefreshAction
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import java.util.UUID

/**
 * ViewModel for the "Search" screen.
 * - Searches the debounced query and shows its results
 * - Falls back to the default search page content when the query is invalid or has no results
 * - Sends tracking hits whenever the page content is refreshed
 */
class SearchViewModel(
    savedStateHandle: SavedStateHandle,
    private val getSearchPageUseCase: GetSearchPageUseCase,
    private val searchUseCase: SearchUseCase,
    private val sendEventUseCase: SendEventUseCase,
    private val homeCarouselMapper: HomeCarouselMapper,
    private val topBarProvider: TopBarProvider,
    private val navigator: NavigatorTypeSafe,
    dispatcherProvider: DispatcherProvider
) : ViewModel(), KoinComponent {

    /**
     * Resolved lazily by Koin with SCREEN_NAME, then handed to the carousel mapper for every page
     * built here.
     */
    private val itemEventHandler by inject<ItemEventHandler> { parametersOf(SCREEN_NAME) }
    private val defaultDispatcher: CoroutineDispatcher = dispatcherProvider.default
    private val searchScreen = savedStateHandle.toRoute<AppNavigationScreen.SearchScreen>()

    /**
     * The initial Loading state lets the screen's first Refresh event pass the guard in refresh()
     * and load the default page.
     */
    private val mutableState =
        MutableStateFlow(SearchState(PageUiState.Loading(createRefreshAction(::handleScreenEvent))))
    val state: StateFlow<SearchState> = mutableState.asStateFlow()

    /**
     * Replaced by both search() and updateStateWithResult(), so lookups see whichever page was
     * mapped last.
     */
    private var sections = listOf<Section>()

    private var queryFlow = MutableStateFlow("")

    /**
     * Cancelled before each new default-page load and when search results arrive, so an older load
     * never overwrites newer content.
     */
    private var refreshJob: Job? = null

    init {
        viewModelScope.launch {
            // A value reaches the block only after 300 ms without change, so typing "ab" then
            // "abc" within that time searches only "abc". collectLatest also cancels a search
            // still running when a newer query arrives.
            queryFlow.debounce(DEBOUNCE).collectLatest { searchQuery ->
                if (!searchUseCase.isValidQuery(searchQuery)) {
                    // Clears the empty-results flag so the default page shows without it.
                    mutableState.value = mutableState.value.copy(hasEmptyResults = false)
                    // Show the default search page content instead of results
                    refresh(forceRefresh = true)
                    return@collectLatest
                }
                // A null search result leaves the current state untouched.
                search(searchQuery)?.let { state ->
                    // A default page still loading would overwrite these newer results.
                    refreshJob?.cancel()
                    mutableState.value = state

                    // If the search returned no results, refresh the screen to display the default content
                    if (state.hasEmptyResults) {
                        // The copy in refresh() keeps hasEmptyResults true, so the default page is
                        // shown together with the empty flag.
                        refresh(forceRefresh = true)
                    }
                }
            }
        }
    }

    fun onStart() {
        topBarProvider.onNewScreen(searchScreen)
    }

    fun onQueryChange(searchQuery: String) {
        queryFlow.value = searchQuery
    }

    fun goBack() {
        navigator.goBack()
    }

    /**
     * Scans sections in order and returns the first content whose uuid matches, skipping sections
     * with null contents. Returns null when nothing matches.
     */
    private fun findContentById(id: UUID): Content? {
        sections.forEach { section ->
            section.contents?.firstOrNull { it.uuid == id }?.let {
                return it
            }
        }
        return null
    }

    /**
     * When neither flag is set and the page is not Loading, the call does nothing, and no tracking
     * hit is sent either.
     */
    private fun refresh(forceRefresh: Boolean = false, isPullToRefresh: Boolean = false) {
        // Refresh content only if it's already loading or if it's a force refresh
        if (forceRefresh || mutableState.value.pageState is PageUiState.Loading) {
            // Update the UI with a loading background
            mutableState.update {
                it.copy(
                    pageState = PageUiState.Loading(
                        createRefreshAction(::handleScreenEvent),
                        isPullToRefresh
                    )
                )
            }
            // Trigger the refresh action
            refreshJob?.cancel()
            refreshJob = viewModelScope.launch(defaultDispatcher) {
                val search = getSearchPageUseCase()
                updateStateWithResult(search)
            }

            // Launched in its own coroutine, apart from refreshJob, so the tracking hits are not
            // cancelled along with the load.
            trackPage()
        }
    }

    private suspend fun search(searchQuery: String): SearchState? {
        return searchUseCase.search(searchQuery)?.let {
            sections = it.contents
            // Builds a fresh SearchState, so every field other than the two set here takes its
            // default.
            SearchState(
                pageState = PageUiState.Success(
                    homeCarouselMapper.mapCarousels(
                        sections = it.contents,
                        itemEventHandler = itemEventHandler
                    ),
                    createRefreshAction(::handleScreenEvent)
                ),
                hasEmptyResults = it.contents.isEmpty()
            )
        }
    }

    /**
     * On success, copy keeps the other state fields. On null, a new Error state resets them to
     * SearchState's defaults.
     */
    private fun updateStateWithResult(searchResult: SearchResult?) {
        if (searchResult != null) {
            sections = searchResult.contents
            mutableState.value = mutableState.value.copy(
                pageState = PageUiState.Success(
                    homeCarouselMapper.mapCarousels(
                        sections = searchResult.contents,
                        itemEventHandler = itemEventHandler
                    ),
                    createRefreshAction(::handleScreenEvent)
                )
            )
        } else {
            mutableState.value = SearchState(
                PageUiState.Error(
                    createRefreshAction(::handleScreenEvent)
                )
            )
        }
    }

    /**
     * Sends two hits: a results-page screen event carrying the use case's last query, and a Piano
     * template page marker for the SEARCH context.
     */
    private fun trackPage() {
        viewModelScope.launch {
            sendEventUseCase.execute(TrackingEvent.Screen.SearchResultsPage(getLastQuery()))
            sendEventUseCase.sendPianoTemplatePage(
                WithoutMarker.Default.buildMarker(
                    PianoContextValues.SEARCH
                )
            )
        }
    }

    fun handleScreenEvent(screenEvent: ScreenEvent) {
        when (screenEvent) {
            // A retry from the error state or a pull reloads; the refresh the screen sends on
            // creation only loads while Loading, so coming back keeps the results shown.
            is ScreenEvent.Refresh -> refresh(
                forceRefresh = screenEvent.isPullToRefresh || mutableState.value.pageState is PageUiState.Error,
                isPullToRefresh = screenEvent.isPullToRefresh
            )
        }
    }

    /**
     * Reads the query kept by the use case, not the current value of queryFlow.
     */
    fun getLastQuery(): String = searchUseCase.getLastQuery()

    companion object {
        private const val SCREEN_NAME = "Search"
        // Debounce timeout in milliseconds.
        private const val DEBOUNCE = 300L
    }
}
