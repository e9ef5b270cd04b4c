/*
 * Backs a TV channel screen: it reads the channel route from saved navigation state, fetches that
 * channel's page and publishes two flows, one for the carousel list and one for the header logo
 * and background. A fetched page goes through loadLinks only when it succeeds, then
 * applyPageResponse maps it to Empty, Error with a retry action, or Success. The last successful
 * page is kept in channelSuccess, which the header, playlists and tracking all read.
 * refreshAndTrackPage runs refresh before tracking, so the tracking marker comes from the page
 * just applied.
 */
package fr.telrobex.androidtv.channel.presentation

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import fr.telrobex.androidtv.channel.domain.ChannelPageResponse
import fr.telrobex.androidtv.channel.domain.ObserveChannelPageUseCase
import fr.telrobex.androidtv.common.core.Click
import fr.telrobex.androidtv.common.core.Screen
import fr.telrobex.androidtv.common.core.TrackingRepository
import fr.telrobex.androidtv.common.presentation.BaseViewModel
import fr.telrobex.androidtv.common.presentation.PlayListEvent
import fr.telrobex.androidtv.common.presentation.base.TvUiState
import fr.telrobex.androidtv.navigation.Navigator
import fr.telrobex.androidtv.navigation.NavigatorItemsWrapper
import fr.telrobex.androidtv.navigation.TVNavigationScreen
import fr.telrobex.androidtv.utils.createRetryFetchClickAction
import fr.telrobex.common.domain.Section
import fr.telrobex.common.domain.repositories.LoginRepository
import fr.telrobex.common.domain.utils.getBackgroundImageUrl
import fr.telrobex.common.domain.utils.getLogo
import fr.telrobex.login.core.data.register.local.UserLocalRepository
import fr.telrobex.tracking.models.WithMarker
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class ChannelViewModel(
    savedStateHandle: SavedStateHandle,
    userLocalRepository: UserLocalRepository,
    loginRepository: LoginRepository,
    trackingRepository: TrackingRepository,
    navigator: Navigator,
    navigatorItemsWrapper: NavigatorItemsWrapper,
    private val observeChannelPage: ObserveChannelPageUseCase,
    private val carouselsMapper: ChannelCarouselsMapper
) : BaseViewModel(
    navigator = navigator,
    navigatorItemsWrapper = navigatorItemsWrapper,
    trackingRepository = trackingRepository,
    userLocalRepository = userLocalRepository,
    loginRepository = loginRepository
) {
    /**
     * NONE skips locking; screen and click read this value in their initializers, so the route is
     * decoded during construction and then reused by refresh and tracking.
     */
    val channelRoute = lazy(LazyThreadSafetyMode.NONE) { savedStateHandle.toRoute<TVNavigationScreen.MainGraph.Channel>() }
    override var screen: Screen = Screen.Channel(channelRoute.value.label, channelRoute.value.path, channelRoute.value.deeplinkUrl)
    override var click: Click = Click.Channel(channelRoute.value.label)
    /**
     * Only a Success response replaces this, so after a later Empty or Error it still holds the
     * previous page for playlists and tracking.
     */
    var channelSuccess: ChannelPageResponse.Success? = null
    private val mutableUiState = MutableStateFlow<TvUiState>(TvUiState.Loading)
    val uiState = mutableUiState.asStateFlow()
    private val mutableHeaderUiState = MutableStateFlow<ChannelHeaderUiState?>(null)
    val headerUiState = mutableHeaderUiState.asStateFlow()

    private suspend fun loadLinksAndApply(response: ChannelPageResponse.Success) {
        applyPageResponse(
            observeChannelPage.loadLinks(response.page)
        )
    }

    private fun mapCarousels(
        items: List<Section>,
        channelPath: String,
        handler: (PlayListEvent) -> Unit
    ) = carouselsMapper.map(items, channelPath, handler)

    /**
     * Does nothing until a successful page has been stored; with no background, backgroundUrl
     * stays null.
     */
    private fun updateHeader() {
        channelSuccess?.page?.let { page ->
            mutableHeaderUiState.value = ChannelHeaderUiState(
                logo = getLogo(page.background),
                backgroundUrl = page.background?.let { getBackgroundImageUrl(it) },
            )
        }
    }

    private fun applyPageResponse(channelPage: ChannelPageResponse) {
        mutableUiState.value = when (channelPage) {
            ChannelPageResponse.Empty -> TvUiState.Empty
            // The retry action sends its click through handleEvents, the same handler the
            // carousels get.
            ChannelPageResponse.Error -> TvUiState.Error(createRetryFetchClickAction(::handleEvents))
            is ChannelPageResponse.Success -> {
                // Stored before updateHeader, which reads the header data from this field rather
                // than from the argument.
                channelSuccess = channelPage
                updateHeader()
                // Clears the base class's trackedCarousels before the new page's collections are
                // mapped.
                trackedCarousels.clear()
                // Passing focusedItem.value along keeps the current focus when a refreshed page
                // replaces the list.
                TvUiState.Success(
                    mapCarousels(channelPage.page.collections, channelPage.page.path, ::handleEvents),
                    focusedItem.value
                )
            }
        }
    }

    override suspend fun playlists(): List<Section.Playlist>? {
        // Null until a page has loaded; a page without playlist sections gives an empty list.
        return channelSuccess?.page?.collections?.filterIsInstance<Section.Playlist>()
    }

    override suspend fun refresh() {
        // Only an error screen falls back to Loading; a refresh over content keeps showing it
        // until the new response is applied.
        if (mutableUiState.value is TvUiState.Error) {
            mutableUiState.value = TvUiState.Loading
        }
        // A successful fetch is applied only after loadLinks, whose own result may still be Empty
        // or Error; other responses are applied directly.
        when (val response = observeChannelPage.fetchPage(channelRoute.value.path)) {
            is ChannelPageResponse.Success -> loadLinksAndApply(response)
            else -> applyPageResponse(response)
        }
    }

    fun refreshAndTrackPage() {
        viewModelScope.launch {
            refresh()
            trackTemplatePagePiano()
        }
    }

    override suspend fun trackTemplatePagePiano() {
        // Sends nothing when no page or no marker exists; otherwise the marker gains deeplink data
        // built from the route's deeplinkUrl.
        channelSuccess?.page?.markerPiano?.let { marker ->
            trackTemplatePagePiano(
                WithMarker.Default(
                    marker.withAdditionalProperties(
                        buildDeeplinkData(channelRoute.value.deeplinkUrl, marker)
                    )
                )
            )
        }
    }
}
