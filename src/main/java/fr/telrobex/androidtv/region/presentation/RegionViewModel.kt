/*
 * Drives the region page of the TV app. It reads the navigation route from saved state to get the
 * region's label, path and deeplink, and decides from the path whether the region is overseas or
 * metropolitan. These values feed the shared playlists view model, which uses the region use case
 * to load content. The same use case's page flow also feeds a separate header state holding a logo
 * and a background. Sections become UI items through the carousel mapper, and tracking uses the
 * screen built from the route.
 */
package fr.telrobex.androidtv.region.presentation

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
import fr.telrobex.androidtv.region.domain.ObserveRegionPageUseCase
import fr.telrobex.common.domain.Section
import fr.telrobex.common.domain.repositories.LoginRepository
import fr.telrobex.common.domain.repositories.RegionLocation
import fr.telrobex.common.domain.utils.getBackgroundImageUrl
import fr.telrobex.common.domain.utils.getLogo
import fr.telrobex.common.extensions.distinctMapUntilChanged
import fr.telrobex.login.core.data.register.local.UserLocalRepository
import fr.telrobex.tracking.models.WithMarker
import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.stateIn

class RegionViewModel(
    savedStateHandle: SavedStateHandle,
    userLocalRepository: UserLocalRepository,
    loginRepository: LoginRepository,
    trackingRepository: TrackingRepository,
    navigator: Navigator,
    navigatorItemsWrapper: NavigatorItemsWrapper,
    private val carouselsMapper: RegionCarouselsMapper,
    private val observeRegionPageUseCase: ObserveRegionPageUseCase,
) : PlaylistsViewModel(
    navigator = navigator,
    navigatorItemsWrapper = navigatorItemsWrapper,
    observePlaylistsUseCase = observeRegionPageUseCase,
    trackingRepository = trackingRepository,
    userLocalRepository = userLocalRepository,
    loginRepository = loginRepository,
) {
    /**
     * The route is decoded from saved state once, on first access. The label, path and deeplink
     * below are all read from it.
     */
    private val route: TVNavigationScreen.MainGraph.Region by lazy(LazyThreadSafetyMode.NONE) {
        savedStateHandle.toRoute<TVNavigationScreen.MainGraph.Region>()
    }

    private val label: String by lazy(LazyThreadSafetyMode.NONE) { route.label }

    private val path: String by lazy(LazyThreadSafetyMode.NONE) { route.path }

    // Overseas region paths contain "la1ere"
    private val location: RegionLocation by lazy(LazyThreadSafetyMode.NONE) {
        // A path containing "la1ere" gives OVERSEAS. Any other path, including an empty one, gives
        // METROPOLITAN.
        if (path.contains("la1ere")) {
            RegionLocation.OVERSEAS
        } else {
            RegionLocation.METROPOLITAN
        }
    }

    private val deeplinkUrl: String? by lazy(LazyThreadSafetyMode.NONE) { route.deeplinkUrl }

    override var click: Click = Click.Region

    /**
     * This initializer runs during construction, so it forces the lazy route, location, label and
     * deeplink at that point. That only works because those properties are declared above it.
     */
    override var screen: Screen = Screen.Region(
        regionLocation = when (location) {
            RegionLocation.OVERSEAS -> OVERSEAS_LOCATION
            RegionLocation.METROPOLITAN -> METROPOLITAN_LOCATION
        },
        label = label,
        url = deeplinkUrl,
    )

    /**
     * Each page emission is mapped to a header. A null page yields a null background URL and
     * whatever getLogo returns for null. Mapping runs on defaultDispatcher. Sharing stops 5 s
     * after the last subscriber leaves, and the default RegionHeaderUiState shows until the first
     * value arrives.
     */
    val headerUiState: StateFlow<RegionHeaderUiState> = observeRegionPageUseCase.page
        .distinctMapUntilChanged { page -> 
            RegionHeaderUiState(
                logo = getLogo(page?.background),
                backgroundUrl = page?.background?.let { getBackgroundImageUrl(it) },
            )
        }
        .flowOn(defaultDispatcher)
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = RegionHeaderUiState(),
        )

    override fun mapSuccessItems(
        items: List<Section>,
        handler: (PlayListEvent) -> Unit,
    ): ImmutableList<TvUiState.Success.SuccessItem> {
        return carouselsMapper.map(items, handler)
    }

    override suspend fun refresh() {
        // Every refresh reloads with the same path and location taken from the route.
        observeRegionPageUseCase.refresh(path, location)
    }

    override suspend fun trackTemplatePagePiano() {
        // No tracking is sent when the use case returns no marker.
        observeRegionPageUseCase.markerPiano()?.let {
            trackTemplatePagePiano(WithMarker.Default(it))
        }
    }

    companion object {
        /**
         * These are the regionLocation strings reported in Screen.Region for each location.
         */
        const val OVERSEAS_LOCATION = "outremer"
        const val METROPOLITAN_LOCATION = "region"
    }
}
