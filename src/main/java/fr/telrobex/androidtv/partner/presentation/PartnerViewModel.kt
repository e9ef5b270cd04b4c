/*
 * Backs the partner page: it reads its navigation route from the saved state, lets the
 * PlaylistsViewModel base load sections through ObservePartnerPageUseCase, and turns them into
 * carousels with PartnerCarouselMapper and the route's logo. Separately, it builds a header from
 * the first item of the first MEA_IMMERSIVE playlist with PartnerHeaderUiStateMapper, and shows
 * the header's image only while the focused item is the play button. Refreshes and Piano tracking
 * go through the same use case, and tracking markers get deeplink data and a partner channel type
 * added. The route is resolved during construction, because screen and click read it in their
 * initializers.
 */
package fr.telrobex.androidtv.partner.presentation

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
import fr.telrobex.androidtv.partner.domain.ObservePartnerPageUseCase
import fr.telrobex.common.domain.Item
import fr.telrobex.common.domain.PlaylistType
import fr.telrobex.common.domain.Section
import fr.telrobex.common.domain.repositories.LoginRepository
import fr.telrobex.common.extensions.distinctMapUntilChanged
import fr.telrobex.login.core.data.register.local.UserLocalRepository
import fr.telrobex.tracking.models.AdditionalPropertiesKeys
import fr.telrobex.tracking.models.MarkerPiano
import fr.telrobex.tracking.models.WithMarker
import fr.telrobex.yatta.commonfeatures.utils.DiffusionUtils
import fr.telrobex.yatta.design.tv.model.ImageAccess
import fr.telrobex.yatta.design.tv.model.LabelValue
import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.stateIn
import kotlin.LazyThreadSafetyMode

class PartnerViewModel(
    savedStateHandle: SavedStateHandle,
    userLocalRepository: UserLocalRepository,
    loginRepository: LoginRepository,
    trackingRepository: TrackingRepository,
    navigator: Navigator,
    navigatorItemsWrapper: NavigatorItemsWrapper,
    private val observePartnerPageUseCase: ObservePartnerPageUseCase,
    private val carouselsMapper: PartnerCarouselMapper,
    private val headerUiStateMapper: PartnerHeaderUiStateMapper,
) : PlaylistsViewModel(
    navigator = navigator,
    navigatorItemsWrapper = navigatorItemsWrapper,
    observePlaylistsUseCase = observePartnerPageUseCase,
    trackingRepository = trackingRepository,
    userLocalRepository = userLocalRepository,
    loginRepository = loginRepository,
) {
    //region Dependencies
    private val route: TVNavigationScreen.MainGraph.Partner by lazy(LazyThreadSafetyMode.NONE) {
        // Decodes the Partner route from the saved navigation arguments. NONE skips locking, which
        // holds because the first access happens in the constructor through the screen
        // initializer.
        savedStateHandle.toRoute<TVNavigationScreen.MainGraph.Partner>()
    }

    /**
     * Screen and click hand the base class this page's identity: both take the route label, and
     * the screen also takes the route's path and deeplink URL.
     */
    override var screen: Screen = Screen.Channel(
        label = route.label,
        path = route.path,
        url = route.deeplinkUrl,
    )

    override var click: Click = Click.Channel(
        channel = route.label,
    )
    //endregion

    //region UI
    val headerUiState: StateFlow<PartnerHeaderUiState?> by lazy(LazyThreadSafetyMode.NONE) {
        // The header is null when the page is null, has no MEA_IMMERSIVE playlist, or that
        // playlist has no items. The focus combine re-evaluates shouldShowHeaderImage (the header's
        // image shows while its play button holds the focus) on every focus change. With
        // WhileSubscribed(5000), upstream stays active for 5 seconds after the last
        // collector leaves. Collectors see null until the first mapped value arrives.
        observePartnerPageUseCase.page
            // First item of the first immersive playlist, with its playlist
            .distinctMapUntilChanged { page ->
                page
                    ?.collections
                    ?.filterIsInstance<Section.Playlist>()
                    ?.firstOrNull { section ->
                        section.type == PlaylistType.MEA_IMMERSIVE
                    }
                    ?.let { playlist ->
                        playlist.items
                            ?.firstOrNull()
                            ?.let { item: Item -> item to playlist }
                    }
            }
            .distinctMapUntilChanged { pair ->
                pair?.let { (item, playlist) ->
                    headerUiStateMapper.map(
                        item = item,
                        playlist = playlist,
                        handler = ::handleEvents,
                    )
                }
            }
            .combine(focusedItem) { playlistItem, focusedItem ->
                playlistItem?.copy(
                    shouldShowHeaderImage = focusedItem?.uuid == PLAY_BUTTON_UUID,
                )
            }
            .flowOn(defaultDispatcher)
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)
    }

    /**
     * Null when the route has no offer or DiffusionUtils finds no logos for it. Otherwise it is
     * the long logo, described by the route label. It is computed once and then reused by every
     * call to mapSuccessItems.
     */
    val logo: ImageAccess.Res? by lazy(LazyThreadSafetyMode.NONE) {
        route.offer?.let { offer ->
            DiffusionUtils.getLogos(offer)?.let { logos ->
                ImageAccess.Res(
                    res = logos.long,
                    contentDescription = LabelValue(value = route.label),
                )
            }
        }
    }
    //endregion

    //region Implementation : PlaylistsViewModel
    override fun mapSuccessItems(
        items: List<Section>,
        handler: (PlayListEvent) -> Unit
    ): ImmutableList<TvUiState.Success.SuccessItem> = carouselsMapper.map(
        items = items,
        logo = logo,
        handler = handler,
    )

    /**
     * Reloads the page for this partner's route path. headerUiState observes the same use case's
     * page, so it receives the reloaded page.
     */
    override suspend fun refresh() {
        observePartnerPageUseCase.refresh(
            path = route.path
        )
    }

    override suspend fun trackTemplatePagePiano() {
        // The use case may have no marker to give, and then nothing is tracked.
        observePartnerPageUseCase.markerPiano()?.let { markerPiano ->
            trackPiano(markerPiano)
        }
    }

    /**
     * Adds the partner channel type to the deeplink data. With Map plus, this pair replaces any
     * CHANNEL_TYPE entry that the deeplink data already holds.
     */
    private fun buildAdditionalProperties(markerPiano: MarkerPiano): Map<String, Any> =
        buildDeeplinkData(route.deeplinkUrl, markerPiano) + (
            AdditionalPropertiesKeys.CHANNEL_TYPE.value to
                AdditionalPropertiesKeys.PARTNER.value
            )

    /**
     * Adds the extra properties to the marker, wraps it in WithMarker.Default and passes it to the
     * base class's trackTemplatePagePiano overload. A null marker is ignored.
     */
    private fun trackPiano(markerPiano: MarkerPiano?) {
        markerPiano?.let { piano ->
            trackTemplatePagePiano(
                WithMarker.Default(
                    markerPiano = piano.withAdditionalProperties(
                        newProperties = buildAdditionalProperties(piano)
                    )
                )
            )
        }
    }
    //endregion
}
