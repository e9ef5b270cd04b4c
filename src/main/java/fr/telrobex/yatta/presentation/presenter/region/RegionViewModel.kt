/*
 * Holds the state of the region screen. It reads the region route from the saved state, loads that
 * region through the use case when the page state is first collected, and maps the response into
 * page and header states. It also records the region label as the top bar title. Loading runs on
 * the default dispatcher and writes the result to the page flow. Each successful response sends
 * two tracking events. The UI calls updateTopBarTitleVisibility as it scrolls and calls onStart to
 * register the screen with the top bar.
 */
package fr.telrobex.yatta.presentation.presenter.region

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import fr.telrobex.common.domain.repositories.RegionLocation
import fr.telrobex.common.extensions.buildParamsFromUrl
import fr.telrobex.common.provider.DispatcherProvider
import fr.telrobex.tracking.models.WithMarker
import fr.telrobex.yatta.design.mobile.newdesign.components.topbar.TopBarState
import fr.telrobex.yatta.domain.analytics.TrackingEvent
import fr.telrobex.yatta.domain.analytics.interactor.SendEventUseCase
import fr.telrobex.yatta.domain.region.GetRegionUseCase
import fr.telrobex.yatta.domain.region.RegionResponse
import fr.telrobex.yatta.domain.section.Section
import fr.telrobex.yatta.navigation.AppNavigationScreen
import fr.telrobex.yatta.presentation.common.ItemEventHandler
import fr.telrobex.yatta.presentation.common.ScreenEvent
import fr.telrobex.yatta.presentation.common.mapper.RegionTypeMapper
import fr.telrobex.yatta.presentation.newui.DeeplinkStore
import fr.telrobex.yatta.presentation.newui.TopBarProvider
import fr.telrobex.yatta.presentation.presenter.home.HomeCarouselMapper
import fr.telrobex.yatta.presentation.presenter.home.PageUiState
import fr.telrobex.yatta.presentation.utils.createRefreshAction
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class RegionViewModel(
    savedStateHandle: SavedStateHandle,
    regionTypeMapper: RegionTypeMapper,
    dispatcherProvider: DispatcherProvider,
    deeplinkStore: DeeplinkStore,
    private val regionUseCase: GetRegionUseCase,
    private val carouselMapper: HomeCarouselMapper,
    private val topBarProvider: TopBarProvider,
    internal val sendEventUseCase: SendEventUseCase,
) : ViewModel(),
    KoinComponent {

    private val defaultDispatcher = dispatcherProvider.default
    /**
     * The route object is decoded from the navigation arguments once, when the view model is
     * built, and later reads go through arguments.
     */
    private val screenArguments: AppNavigationScreen.RegionScreen =
        savedStateHandle.toRoute<AppNavigationScreen.RegionScreen>()
    /**
     * The deeplink is read on first use, which is when a tracking event is built, not at
     * construction.
     */
    private val deeplinkString by lazy { deeplinkStore.getString() }
    /**
     * This reads arguments, so screenArguments must be declared above it. Any region path
     * containing "la1ere" is treated as overseas; every other path is metropolitan.
     */
    private val regionLocation = if (arguments.regionPath.contains("la1ere")) {
        RegionLocation.OVERSEAS
    } else {
        RegionLocation.METROPOLITAN
    }

    /**
     * This flow holds the page state that loadRegion writes.
     */
    private val pageStateFlow: MutableStateFlow<PageUiState> = MutableStateFlow(
        PageUiState.Loading(
            refreshAction = createRefreshAction(::handleScreenEvent)
        )
    )
    /**
     * The upstream starts once a collector appears, and onStart then triggers a load. It keeps
     * running for 5000 ms after the last collector leaves. If a new collector arrives within that
     * window, no reload happens; after it, the next collector starts the upstream again and causes
     * a fresh load.
     */
    val state = pageStateFlow
        .onStart {
            loadRegion(false)
        }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = PageUiState.Loading(
                refreshAction = createRefreshAction(::handleScreenEvent)
            )
        )

    /**
     * The title starts empty, so the header label is empty until a response arrives.
     */
    private var headerTitle = ""
    private val headerStateFlow: MutableStateFlow<HeaderUiState> =
        MutableStateFlow(
            HeaderUiState(
                regionType = regionTypeMapper.map(regionLocation),
                label = headerTitle,
            )
        )
    val headerUiState = headerStateFlow.asStateFlow()

    private fun createRegionParameters() = parametersOf("region")
    /**
     * This handler is resolved on first use with the "region" parameter, which happens during
     * carousel mapping.
     */
    private val itemEventHandler by inject<ItemEventHandler>(parameters = { createRegionParameters() })

    private var sections: List<Section> = emptyList()
    private var isTopBarTitleVisible = false

    /**
     * Loading is published right away, keeping the pull-to-refresh flag, so the UI can tell a pull
     * from a full reload.
     */
    private fun loadRegion(isPullToRefresh: Boolean) {
        pageStateFlow.update {
            PageUiState.Loading(
                refreshAction = createRefreshAction(::handleScreenEvent),
                isPullToRefresh = isPullToRefresh
            )
        }

        viewModelScope.launch(defaultDispatcher) {
            // The result becomes the new page state. A null response yields Error,
            // and the header, top bar and sections are then left unchanged.
            val regionResponse = regionUseCase(arguments.regionPath, regionLocation)
            pageStateFlow.value =
                regionResponse?.let { regionResponse ->
                    handleResponse(regionResponse)

                    // headerTitle must be set before updateTopBar, because updateTopBar reads it.
                    // A null label becomes an empty title.
                    headerTitle = regionResponse.label ?: ""
                    updateTopBar()
                    headerStateFlow.update {
                        it.copy(label = headerTitle)
                    }
                    sections = regionResponse.sections

                    val carousels = carouselMapper.mapCarousels(
                        regionResponse.sections,
                        itemEventHandler = itemEventHandler
                    )

                    PageUiState.Success(
                        carouselUIState = carousels,
                        refreshAction = createRefreshAction(::handleScreenEvent)
                    )
                } ?: PageUiState.Error(refreshAction = createRefreshAction(::handleScreenEvent))
        }
    }

    /**
     * Both tracking calls run as separate coroutines, so they do not delay the page state update.
     */
    private fun handleResponse(page: RegionResponse) {
        sendPianoTemplatePage(page)
        trackPianoPage(page)
    }

    private fun trackPianoPage(page: RegionResponse) {
        viewModelScope.launch {
            // When the response has no marker, neither event is sent.
            page.markerPiano?.let {
                sendEventUseCase.execute(
                    TrackingEvent.Screen.RegionPage(
                        deepLink = deeplinkString,
                        markerPiano = it
                    )
                )
            }
        }
    }

    private fun sendPianoTemplatePage(page: RegionResponse) {
        viewModelScope.launch {
            page.markerPiano?.let {
                // The marker is enriched with query parameters parsed from the stored deeplink
                // before it is sent.
                val marker = WithMarker.Default(
                    it.withAdditionalProperties(
                        deeplinkString.buildParamsFromUrl()
                    )
                )
                sendEventUseCase.sendPianoTemplatePage(marker)
            }
        }
    }

    /**
     * The background follows the title's visibility: a visible title gives DARK and a hidden title
     * gives TRANSPARENT.
     */
    private fun updateTopBar() {
        topBarProvider.updateTopBar(
            title = headerTitle,
            visible = true,
            isTitleVisible = isTopBarTitleVisible,
            backgroundMode = if (isTopBarTitleVisible) {
                TopBarState.BackgroundMode.DARK
            } else {
                TopBarState.BackgroundMode.TRANSPARENT
            }
        )
    }

    val arguments
        get() = screenArguments

    /**
     * A Refresh event reloads the region, whether it comes from pull-to-refresh or from the retry
     * action inside a page state.
     */
    fun handleScreenEvent(screenEvent: ScreenEvent) {
        when (screenEvent) {
            is ScreenEvent.Refresh -> loadRegion(screenEvent.isPullToRefresh)
        }
    }

    fun onStart() {
        topBarProvider.onNewScreen(screenArguments)
    }

    /**
     * The flag is stored so that a later load keeps the current visibility when it sets the title.
     */
    fun updateTopBarTitleVisibility(isVisible: Boolean) {
        isTopBarTitleVisible = isVisible
        updateTopBar()
    }

    companion object {
        private const val regionRouteKey = "region"
    }
}
