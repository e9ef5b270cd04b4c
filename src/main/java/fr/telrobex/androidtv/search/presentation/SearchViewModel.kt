/*
 * Drives the TV search screen on top of the shared playlists view model: typed text goes to the
 * search use case, whose header, loading flag and sections feed the screen state. At creation it
 * starts a lookup of the current age, which is used later when sections are mapped to carousels,
 * and registers its own event handler with the use case. The screen state starts as loading, runs
 * the navigation query when collection begins, then merges each section state with the loading
 * flag to decide whether results are shown. Click tracking adds the keyword and a result flag, and
 * page tracking sends the search template page.
 */
package fr.telrobex.androidtv.search.presentation

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import fr.telrobex.androidtv.common.core.Click
import fr.telrobex.androidtv.common.core.Screen
import fr.telrobex.androidtv.common.core.TrackingRepository
import fr.telrobex.androidtv.common.presentation.PlayListEvent
import fr.telrobex.androidtv.common.presentation.PlaylistsViewModel
import fr.telrobex.androidtv.common.presentation.base.TvUiState
import fr.telrobex.androidtv.navigation.Navigator
import fr.telrobex.androidtv.navigation.NavigatorItemsWrapper
import fr.telrobex.androidtv.navigation.TVNavigationScreen
import fr.telrobex.androidtv.search.domain.ObserveSearchPlaylistsUseCase
import fr.telrobex.androidtv.search.domain.SearchCarouselMapper
import fr.telrobex.androidtv.search.domain.SearchHeaderState
import fr.telrobex.common.domain.GetCurrentAgeUseCase
import fr.telrobex.common.domain.IsInOkooModeUseCase
import fr.telrobex.common.domain.Section
import fr.telrobex.common.domain.repositories.LoginRepository
import fr.telrobex.common.extensions.filterNotNullValues
import fr.telrobex.login.core.data.register.local.UserLocalRepository
import fr.telrobex.tracking.models.PianoContextValues
import fr.telrobex.tracking.models.WithoutMarker
import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlin.LazyThreadSafetyMode

/**
 * Keys of the extra click tracking properties built in additionalEventClickTrackingProperties.
 */
const val ISE_KEYWORD_TRACKING_KEY = "ise_keyword"
const val ISE_RESULT_TRACKING_KEY = "ise_result"

class SearchViewModel(
    userLocalRepository: UserLocalRepository,
    loginRepository: LoginRepository,
    navigator: Navigator,
    navigatorItemsWrapper: NavigatorItemsWrapper,
    trackingRepository: TrackingRepository,
    savedStateHandle: SavedStateHandle,
    private val observeSearchPlaylistsUseCase: ObserveSearchPlaylistsUseCase,
    private val carouselMapper: SearchCarouselMapper,
    private val isInOkooModeUseCase: IsInOkooModeUseCase,
    private val getCurrentAgeUseCase: GetCurrentAgeUseCase
) : PlaylistsViewModel(
    navigator = navigator,
    navigatorItemsWrapper = navigatorItemsWrapper,
    observePlaylistsUseCase = observeSearchPlaylistsUseCase,
    trackingRepository = trackingRepository,
    userLocalRepository = userLocalRepository,
    loginRepository = loginRepository
) {
    /**
     * Stays null until the lookup launched in init returns, so sections mapped before then get a
     * null age.
     */
    private var currentAge: Int? = null

    override var screen: Screen = Screen.Search
    override var click: Click = Click.TextSearch

    // Query passed through the navigation route, read on first use
    private val query by lazy(LazyThreadSafetyMode.NONE) {
        // With LazyThreadSafetyMode.NONE there is no locking, so the first read must not race
        // across threads.
        savedStateHandle.toRoute<TVNavigationScreen.MainGraph.Search>().query
    }

    init {
        viewModelScope.launch {
            currentAge = getCurrentAgeUseCase()
        }
        // Playlist events raised by the search use case are routed to this view model's
        // handleEvents.
        observeSearchPlaylistsUseCase.updatePlayListEventHandler(this::handleEvents)
    }


    val header: StateFlow<SearchHeaderState> = observeSearchPlaylistsUseCase.header

    override fun additionalEventClickTrackingProperties(): Map<String, String> {
        // A blank search adds nothing; for search "abc" with a null header text, this gives
        // ise_result "true" and ise_keyword "abc".
        return if (header.value.search.isNotEmpty()) {
            // ise_result is "true" exactly when header.text is null, the same condition that sets
            // isSearchResult.
            mapOf(
                ISE_RESULT_TRACKING_KEY to (header.value.text == null).toString(),
                ISE_KEYWORD_TRACKING_KEY to header.value.search,
            ).filterNotNullValues()
        } else {
            emptyMap()
        }
    }

    override fun mapSuccessItems(
        items: List<Section>,
        handler: (PlayListEvent) -> Unit
    ): ImmutableList<TvUiState.Success.SuccessItem> {
        // The age is read at mapping time, not when the sections arrive.
        return carouselMapper.map(items, handler, currentAge)
    }

    fun search(search:String) {
        // Results come back through header, isLoading and the section flow, not as a return value.
        observeSearchPlaylistsUseCase.search(search)
    }

    fun initialQuery(): String? = query

    /**
     * Left empty, so a refresh request does nothing on this screen.
     */
    override suspend fun refresh() {
    }

    /**
     * Because of SharingStarted.Eagerly, this starts in viewModelScope at construction, so the
     * navigation query is searched at once. Okoo mode is read again for each state. The header is
     * read only when the state or the loading flag emits, so a header change alone does not
     * re-emit. For example, not loading, search "abc" and null text give isSearchResult true,
     * while a non-null text gives false.
     */
    val searchUiState: StateFlow<SearchUiState> =
        tvUiState
            .onStart {
                // Run the search for the query given at navigation, if any
                initialQuery()?.let { search(it) }
            }.map { state ->
                SearchUiState(
                    isOkooMode = isInOkooModeUseCase(),
                    tvUiState = state,
                )
            }.combine(
                observeSearchPlaylistsUseCase.isLoading
            ) { state, isLoading ->
                state.copy(
                    isLoading = isLoading,
                    isSearchResult = !isLoading && header.value.search.isNotEmpty() && header.value.text == null
                )
            }.stateIn(viewModelScope, SharingStarted.Eagerly, createInitialState())

    /**
     * Reports loading until the combined flow first emits, so the screen opens on a loading state.
     */
    private fun createInitialState(): SearchUiState {
        return SearchUiState(
            isOkooMode = isInOkooModeUseCase(),
            isLoading = true,
            tvUiState = TvUiState.Loading
        )
    }

    override suspend fun trackTemplatePagePiano() {
        // The search screen always reports the SEARCH page context.
        trackTemplatePagePiano(PianoContextValues.SEARCH)
    }

    fun trackTemplatePagePiano(tag: PianoContextValues) {
        // Sent in viewModelScope without waiting, with the tag's page properties and no extra
        // properties.
        viewModelScope.launch {
            trackingRepository.sendPianoTemplatePage(
                WithoutMarker.WithAdditionalProperties(tag.pageProperties, mapOf())
            )
        }
    }
}
