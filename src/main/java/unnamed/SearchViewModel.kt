/*
 * Drives a search screen whose state is published as uiStateFlow. Typed text goes into queryState,
 * and a debounced collector either runs a search or falls back to loading the default search page
 * through fetchAndTrackPage. Both paths map result contents with homeCarouselMapper into a
 * SuccessState, and pageJob lets a newer query or reload cancel an outstanding page load.
 * Initialization loads filter pages first and starts observing queries only afterwards. Every
 * state carries a ScreenEventAction that routes screen events back into handleScreenEvent.
 */
package unnamed

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import fr.telrobex.yatta.navigation.AppNavigationScreen
import fr.telrobex.yatta.navigation.NavigatorTypeSafe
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

class SearchViewModel(
    savedStateHandle: SavedStateHandle,
    private val getSearchPageUseCase: SearchPageUseCase,
    private val searchUseCase: SearchUseCase,
    private val sendEventUseCase: SendEventUseCase,
    private val homeCarouselMapper: HomeCarouselMapper,
    private val topBarProvider: TopBarViewModel,
    private val navigator: NavigatorTypeSafe,
    private val terrificUseCase: GetTerrificDataUseCase,
) : ViewModel(), KoinComponent {
    /**
     * Resolved from Koin on first use, with "Search" passed as its parameter.
     */
    private val itemEventHandler: ItemEventHandler by inject { parametersOf("Search") }

    private val searchScreen = savedStateHandle.toRoute<AppNavigationScreen.SearchScreen>()

    /**
     * Starting in the loading state lets the first fetchAndTrackPage call load without
     * forceRefresh.
     */
    private val uiState = MutableStateFlow(
        SearchUiState(RefreshState.LoadingState(ScreenEventAction(::handleScreenEvent)))
    )
    /**
     * A StateFlow emits its current value to new collectors, so the empty initial query also
     * reaches the collector once, 300 ms after observation starts.
     */
    private val queryState = MutableStateFlow("")
    val uiStateFlow: StateFlow<SearchUiState> = uiState.asStateFlow()

    private var currentItems: List<HomeBannerItemUiModel> = listOf()
    private var currentFilters: Pages? = null
    /**
     * Holds the latest page load, cancelled before each new load and each debounced query so a
     * stale page cannot overwrite newer search results.
     */
    private var pageJob: Job? = null

    init {
        viewModelScope.launch {
            // Suspends until filters arrive, so no query is handled before currentFilters is set.
            currentFilters = terrificUseCase.getTerrificData(TerrificParam.SEARCH)
            observeSearchQuery()
        }
    }

    internal fun fetchAndTrackPage(forceRefresh: Boolean = false, isPullToRefresh: Boolean = false) {
        // Without forceRefresh a load only starts while the screen is still loading, so a Refresh that
        // is neither a pull nor a retry keeps the results shown.
        if (forceRefresh || uiState.value.refreshState is RefreshState.LoadingState) {
            uiState.update {
                it.copy(refreshState = RefreshState.LoadingState(ScreenEventAction(::handleScreenEvent), isPullToRefresh))
            }
            pageJob?.cancel()
            pageJob = viewModelScope.launch {
                val searchPage = getSearchPageUseCase.getSearchPage()
                updateSearchResult(searchPage)
            }
            // Tracking runs in its own coroutine, outside pageJob, so cancelling a page load does
            // not stop its events.
            trackPage()
        }
    }

    private fun trackPage() {
        viewModelScope.launch {
            // The query comes from searchUseCase, not from queryState.
            val query = searchUseCase.currentQuery()
            val playerContext = FrontPageContext.DefaultContext(ContextSource.SEARCH)
            sendEventUseCase.execute(PageEvent.SearchResultsPage(query))
            sendEventUseCase.sendTemplatePage(playerContext)
        }
    }

    private fun updateSearchResult(searchResult: SearchResult?) {
        if (searchResult != null) {
            currentItems = searchResult.contents
            // Copying keeps isEmpty, so the default page shown after an empty search still carries
            // isEmpty = true.
            uiState.value = uiState.value.copy(
                refreshState = RefreshState.SuccessState(
                    homeCarouselMapper.map(
                        currentItems, itemEventHandler = itemEventHandler, pages = currentFilters
                    ),
                    ScreenEventAction(::handleScreenEvent)
                )
            )
        } else {
            // Builds a fresh state instead of copying, so every field other than refreshState
            // takes its constructor default.
            uiState.value = SearchUiState(RefreshState.ErrorState(ScreenEventAction(::handleScreenEvent)))
        }
    }

    /**
     * Returns null when the search returns null; the collector then leaves the current state
     * untouched.
     */
    private suspend fun getSearchResult(searchQuery: String): SearchUiState? {
        return searchUseCase.search(searchQuery)?.let { searchResult ->
            currentItems = searchResult.contents
            SearchUiState(
                RefreshState.SuccessState(
                    homeCarouselMapper.map(
                        currentItems, itemEventHandler = itemEventHandler, pages = currentFilters
                    ),
                    ScreenEventAction(::handleScreenEvent)
                ),
                searchResult.contents.isEmpty()
            )
        }
    }

    private fun observeSearchQuery() {
        viewModelScope.launch {
            // Searches once typing pauses; a new query cancels the previous search.
            queryState
                .debounce(300)
                .collectLatest { query ->
                    pageJob?.cancel()
                    // collectLatest cancels this block if a newer query arrives while it is
                    // suspended here.
                    if (searchUseCase.isValid(query)) {
                        val result = getSearchResult(query)
                        if (result != null) {
                            uiState.value = result
                            // For example, a query with no matches sets the state with isEmpty =
                            // true, then force-loads the default page beneath that flag.
                            if (result.isEmpty) {
                                fetchAndTrackPage(forceRefresh = true)
                            }
                        }
                    } else {
                        // An invalid query, such as the initial one if it is rejected, clears the
                        // empty flag and shows the default page.
                        uiState.update { it.copy(isEmpty = false) }
                        fetchAndTrackPage(forceRefresh = true)
                    }
                }
        }
    }

    val searchQuery: String
        get() = searchUseCase.currentQuery()

    fun navigateBack() {
        navigator.goBack()
    }

    fun handleScreenEvent(screenEvent: ScreenEvent) {
        when (screenEvent) {
            // A pull or a retry from the error state reloads.
            is ScreenEvent.Refresh -> fetchAndTrackPage(
                forceRefresh = screenEvent.isPullToRefresh || uiState.value.refreshState is RefreshState.ErrorState,
                isPullToRefresh = screenEvent.isPullToRefresh
            )
        }
    }

    fun updateSearchQuery(searchQuery: String) {
        // An equal value does not re-emit, and the search waits 300 ms with no further change.
        queryState.value = searchQuery
    }

    fun openSearchScreen() {
        // Hands the route decoded from saved state to the top bar.
        topBarProvider.setScreen(searchScreen)
    }

    companion object
}
