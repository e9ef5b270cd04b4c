/*
 * Backs the article screen: when `state` is first collected it starts combining the use case's
 * domain state and response through the mapper into ArticleUiState, kept hot for five seconds
 * after the last subscriber leaves. Refresh reloads with the id and url from the navigation route.
 * Playlist lookups search only the current Success model. Tracking sends the slider event at most
 * once and adds a slugified page name to page events. Clearing the view model also clears the use
 * case.
 */
package fr.telrobex.androidtv.article.presentation

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import fr.telrobex.androidtv.article.domain.ObserveArticlePlaylistsUseCase
import fr.telrobex.androidtv.common.core.Click
import fr.telrobex.androidtv.common.core.Screen
import fr.telrobex.androidtv.common.core.TrackingRepository
import fr.telrobex.androidtv.common.core.slugify
import fr.telrobex.androidtv.common.domain.models.TvDomainModel
import fr.telrobex.androidtv.common.presentation.PlaylistsViewModel
import fr.telrobex.androidtv.navigation.Navigator
import fr.telrobex.androidtv.navigation.NavigatorItemsWrapper
import fr.telrobex.androidtv.navigation.TVNavigationScreen
import fr.telrobex.common.domain.Item
import fr.telrobex.common.domain.Section
import fr.telrobex.common.domain.repositories.LoginRepository
import fr.telrobex.login.core.data.register.local.UserLocalRepository
import fr.telrobex.tracking.models.PianoContextKeys
import fr.telrobex.tracking.models.WithMarker
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class ArticleViewModel(
    savedStateHandle: SavedStateHandle,
    userLocalRepository: UserLocalRepository,
    loginRepository: LoginRepository,
    navigator: Navigator,
    navigatorItemsWrapper: NavigatorItemsWrapper,
    trackingRepository: TrackingRepository,
    private val observeArticlePlaylistsUseCase: ObserveArticlePlaylistsUseCase,
    private val uiStateMapper: ArticleUiStateMapper
) : PlaylistsViewModel(
    navigator,
    navigatorItemsWrapper,
    observeArticlePlaylistsUseCase,
    trackingRepository,
    userLocalRepository,
    loginRepository
) {

    /**
     * Decoded from the saved state on first access, which happens in refresh; NONE means no
     * synchronisation.
     */
    private val route: TVNavigationScreen.MainGraph.Article by lazy(LazyThreadSafetyMode.NONE) {
        savedStateHandle.toRoute()
    }
    private val mutableUiState: MutableStateFlow<ArticleUiState> =
        MutableStateFlow(ArticleUiState.Loading)
    private var observeJob: Job? = null

    override var screen: Screen = Screen.Article
    override var click: Click = Click.Collection

    /**
     * onStart runs on each new upstream collection, so a resubscribe after the 5 s timeout calls
     * observeUiState again. That call cancels the previous job first, so only one observer runs at
     * a time.
     */
    val state: StateFlow<ArticleUiState> =
        mutableUiState
            .onStart { observeUiState() }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), ArticleUiState.Loading)

    /**
     * Returns null unless the use case state is Success. Otherwise it scans playlists in order and
     * returns the first item whose uuid equals the argument, paired with its playlist, so matches
     * in later playlists are never reached.
     */
    override suspend fun findPlaylistItem(uuid: Any): Pair<Item, Section.Playlist>? =
        (observeArticlePlaylistsUseCase.state.value as? TvDomainModel.Success)?.items?.filterIsInstance<Section.Playlist>()?.firstNotNullOfOrNull { playlist ->
            playlist.items.find { it.uuid() == uuid }?.let { item -> item to playlist }
        }

    override fun onCleared() {
        super.onCleared()
        observeArticlePlaylistsUseCase.clear()
    }

    private fun observeUiState() {
        observeJob?.cancel()
        // Runs on the dispatcher inherited from PlaylistsViewModel.
        observeJob = viewModelScope.launch(defaultDispatcher) {
            // combine emits only after both flows have a value, then on every change of either.
            // qrCode is read at each mapping but not observed. distinctUntilChanged drops equal
            // states, so the tracking check and the publish run only on a real change.
            observeArticlePlaylistsUseCase.state
                .combine(observeArticlePlaylistsUseCase.response) { domainModel, articleResponse ->
                    uiStateMapper.mapUiState(
                        state = domainModel,
                        response = articleResponse,
                        qrCode = observeArticlePlaylistsUseCase.qrCode,
                        handler = ::handleEvents
                    )
                }.distinctUntilChanged().collect { state ->
                    if (state is ArticleUiState.Success) trackSliderArticle()
                    mutableUiState.value = state
                }
        }
    }

    override suspend fun refresh() {
        observeArticlePlaylistsUseCase.refresh(route.id, route.url)
    }

    // The slider article event is sent only once per view model
    private var sliderTracked = false

    fun trackSliderArticle() {
        if (sliderTracked) return
        sliderTracked = true
        // The flag is set before the send is launched, so a failed send is not retried.
        viewModelScope.launch {
            trackingRepository.sendPianoEvent(fr.telrobex.tracking.models.Screen.SliderArticle)
        }
    }

    /**
     * The plus operator overwrites any existing "nom_page" key. For example, a page context value
     * of "Mon Article" yields the extra entry "nom_page" to slugify("Mon Article"). A missing key
     * gives null, which toString turns into "null" before slugifying.
     */
    fun buildTrackingProperties(
        additionalProperties: Map<String, Any>,
        marker: WithMarker.Default
    ): Map<String, Any> =
        additionalProperties + (
            "nom_page" to marker.allContextualProperties[PianoContextKeys.PAGE.value].toString().slugify()
        )

    /**
     * The public id is null when no local user exists. The screen reported is the overridable
     * `screen` property, Screen.Article by default.
     */
    suspend fun trackPage(marker: WithMarker.Default) {
        val userId = userLocalRepository.getUser()?.publicId
        val isConnected = loginRepository.getLoginUserAsync().isConnected
        val trackingProperties = buildTrackingProperties(marker.allAdditionalProperties, marker)
        trackingRepository.trackPage(
            publicId = userId,
            userIsConnected = isConnected,
            screen = screen,
            additionalProperties = trackingProperties,
        )
    }

    override suspend fun trackTemplatePagePiano() {
        // Nothing is tracked when no Piano marker is available. The launch returns at once, so
        // callers do not wait for the sends; the template event is sent before the page event.
        observeArticlePlaylistsUseCase.markerPiano?.let {
            viewModelScope.launch(ioDispatcher) {
                trackingRepository.sendPianoTemplatePage(WithMarker.Default(it))
                trackPage(WithMarker.Default(it))
            }
        }
    }
}
