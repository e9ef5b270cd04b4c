/*
 * Drives the event screen: it reads the route from saved state, fetches the page for its path,
 * resolves the page's links, then publishes a list UI state and a header state. In refresh, a
 * successful fetch goes through loadLinks, whose result reaches showPage, while Error and Empty go
 * to showPage directly. showPage keeps the last successful response in pageResponse, and the
 * header, playlists and Piano tracking all read it, so they yield nothing until a success arrives.
 * refreshAndTrackPage runs refresh and then tracking in sequence, so tracking reads the freshly
 * stored page.
 */
package fr.telrobex.androidtv.event.presentation

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import fr.telrobex.androidtv.common.core.Click
import fr.telrobex.androidtv.common.core.Screen
import fr.telrobex.androidtv.common.core.TrackingRepository
import fr.telrobex.androidtv.common.presentation.BaseViewModel
import fr.telrobex.androidtv.common.presentation.PlayListEvent
import fr.telrobex.androidtv.common.presentation.base.TvUiState
import fr.telrobex.androidtv.common.presentation.base.mapper.CategoryTypeMapper
import fr.telrobex.androidtv.event.domain.EventPageResponse
import fr.telrobex.androidtv.event.domain.ObserveEventPageUseCase
import fr.telrobex.androidtv.navigation.Navigator
import fr.telrobex.androidtv.navigation.NavigatorItemsWrapper
import fr.telrobex.androidtv.navigation.TVNavigationScreen
import fr.telrobex.androidtv.utils.createRetryFetchClickAction
import fr.telrobex.common.domain.Section
import fr.telrobex.common.domain.repositories.LoginRepository
import fr.telrobex.common.domain.utils.getBackgroundImageUrl
import fr.telrobex.login.core.data.register.local.UserLocalRepository
import fr.telrobex.tracking.models.MarkerPiano
import fr.telrobex.tracking.models.WithMarker
import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class EventViewModel(
    savedStateHandle: SavedStateHandle,
    userLocalRepository: UserLocalRepository,
    loginRepository: LoginRepository,
    trackingRepository: TrackingRepository,
    navigator: Navigator,
    navigatorItemsWrapper: NavigatorItemsWrapper,
    private val eventCarouselMapper: EventCarouselMapper,
    private val observeEventPageUseCase: ObserveEventPageUseCase,
    private val categoryMapper: CategoryTypeMapper,
) : BaseViewModel(navigator, navigatorItemsWrapper, trackingRepository, userLocalRepository, loginRepository) {

    /**
     * Decoded once on first access, without synchronization, and with an empty type map, so no
     * custom NavType is supplied for the route's arguments.
     */
    private val route by lazy(LazyThreadSafetyMode.NONE) {
        savedStateHandle.toRoute<TVNavigationScreen.MainGraph.Event>(
            mapOf()
        )
    }
    private val path by lazy(LazyThreadSafetyMode.NONE) {
        route.path
    }
    private val title by lazy(LazyThreadSafetyMode.NONE) {
        route.title
    }

    override var click: Click = Click.Event

    /**
     * Built at construction, so reading title and path here forces the route to be decoded
     * immediately.
     */
    override var screen: Screen = Screen.Event(title, path)

    private val _uiState = MutableStateFlow<TvUiState>(TvUiState.Loading)
    val uiState: StateFlow<TvUiState> = _uiState.asStateFlow()

    /**
     * Starts with the route's title and no background, until a successful page replaces it.
     */
    private val _headerUiState = MutableStateFlow(
        EventHeaderUiState(backgroundUrl = null, title = title)
    )
    val headerUiState: StateFlow<EventHeaderUiState> = _headerUiState.asStateFlow()

    /**
     * Only a success overwrites this, so a later Error or Empty response leaves the previous page
     * in place.
     */
    private var pageResponse: EventPageResponse.Success? = null

    /**
     * Does nothing before the first success, and otherwise replaces the whole header, so the page
     * label takes over from the route title.
     */
    private fun updateHeader() {
        pageResponse?.page?.let { page ->
            val backgroundUrl = page.background?.let { getBackgroundImageUrl(it) }
            val categoryType = categoryMapper.map(page.urlComplete)
            _headerUiState.value = EventHeaderUiState(
                backgroundUrl = backgroundUrl,
                title = page.label,
                categoryType = categoryType
            )
        }
    }

    /**
     * The use case returns a full response, so link loading may itself end in Error or Empty.
     */
    suspend fun loadLinks(response: EventPageResponse.Success) {
        showPage(observeEventPageUseCase.loadLinks(response.page))
    }

    fun mapSuccessItems(
        items: List<Section>,
        handler: (PlayListEvent) -> Unit,
    ): ImmutableList<TvUiState.Success.SuccessItem> {
        return eventCarouselMapper.map(items, handler)
    }

    /**
     * Null until a page has loaded, and an empty list when the page holds no playlist sections.
     */
    override suspend fun playlists(): List<Section.Playlist>? =
        pageResponse?.page?.collections?.filterIsInstance<Section.Playlist>()

    fun showPage(response: EventPageResponse) {
        _uiState.value = when (response) {
            EventPageResponse.Error -> TvUiState.Error(createRetryFetchClickAction(::handleEvents))
            is EventPageResponse.Success -> {
                pageResponse = response
                updateHeader()
                // Reset on every successful page, before the new sections are mapped.
                trackedCarousels.clear()
                // Reuses the currently focused item so the focus carries across reloads.
                TvUiState.Success(mapSuccessItems(response.page.collections, ::handleEvents), focusedItem.value)
            }
            EventPageResponse.Empty -> TvUiState.Empty
        }
    }

    override suspend fun refresh() {
        // Only an Error is swapped for Loading, so content already on screen stays visible while
        // it is fetched again.
        if (_uiState.value is TvUiState.Error) {
            _uiState.value = TvUiState.Loading
        }
        when (val response = observeEventPageUseCase.fetchPage(path)) {
            is EventPageResponse.Success -> loadLinks(response)
            else -> showPage(response)
        }
    }

    fun refreshAndTrackPage() {
        viewModelScope.launch {
            refresh()
            trackTemplatePagePiano()
        }
    }

    /**
     * Skipped when no page has loaded or the page carries no Piano marker.
     */
    override suspend fun trackTemplatePagePiano() {
        pageResponse?.page?.markerPiano?.let {
            trackPiano(it)
        }
    }

    /**
     * Merges deeplink data built from the route's deeplinkUrl into the marker before sending it.
     */
    fun trackPiano(markerPiano: MarkerPiano) {
        trackTemplatePagePiano(
            WithMarker.Default(
                markerPiano.withAdditionalProperties(
                    buildDeeplinkData(
                        route.deeplinkUrl,
                        markerPiano
                    )
                )
            )
        )
    }
}
