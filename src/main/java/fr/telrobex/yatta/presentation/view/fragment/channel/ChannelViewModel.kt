/*
 * Backs a channel screen: it reads its navigation arguments, fetches the channel by path, maps the
 * sections to carousels and exposes page and header state as flows. Loading starts when the page
 * state gets a collector and runs again on refresh events. Each load first emits a loading state,
 * then success or error. A successful load also stores the title and sections, redraws the shared
 * top bar and sends page tracking. The UI reports visible sections for analytics and title
 * visibility for the top bar.
 */
package fr.telrobex.yatta.presentation.view.fragment.channel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import fr.telrobex.common.extensions.buildParamsFromUrl
import fr.telrobex.common.provider.DispatcherProvider
import fr.telrobex.tracking.models.MarkerPiano
import fr.telrobex.tracking.models.Screen
import fr.telrobex.tracking.models.WithMarker
import fr.telrobex.yatta.commonfeatures.utils.DiffusionUtils
import fr.telrobex.yatta.data.analytics.trackers.PianoUtils
import fr.telrobex.yatta.design.mobile.newdesign.components.carousel.CarouselUiState
import fr.telrobex.yatta.design.mobile.newdesign.components.topbar.TopBarState
import fr.telrobex.yatta.domain.analytics.TrackingEvent
import fr.telrobex.yatta.domain.analytics.interactor.SendEventUseCase
import fr.telrobex.yatta.domain.channel.GetChannelUseCase
import fr.telrobex.yatta.domain.section.Section
import fr.telrobex.yatta.navigation.AppNavigationScreen
import fr.telrobex.yatta.presentation.common.ItemEventHandler
import fr.telrobex.yatta.presentation.common.ScreenEvent
import fr.telrobex.yatta.presentation.newui.DeeplinkStore
import fr.telrobex.yatta.presentation.newui.TopBarProvider
import fr.telrobex.yatta.presentation.presenter.home.HomeCarouselMapper
import fr.telrobex.yatta.presentation.presenter.home.PageUiState
import fr.telrobex.yatta.presentation.utils.createRefreshAction
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class ChannelViewModel(
    savedStateHandle: SavedStateHandle,
    dispatcherProvider: DispatcherProvider,
    deeplinkStore: DeeplinkStore,
    private val getChannelUseCase: GetChannelUseCase,
    private val homeMapper: HomeCarouselMapper,
    private val topBarProvider: TopBarProvider,
    internal val sendEventUseCase: SendEventUseCase,
) : ViewModel(), KoinComponent {
    companion object {
        private const val channelRoute = "channel"
    }

    private fun getDeeplinkString(store: DeeplinkStore): String? {
        return store.getString()
    }

    /**
     * Typed route decoded from the saved state; its channelPath drives both the fetch and the
     * screen tracking event.
     */
    val arguments = savedStateHandle.toRoute<AppNavigationScreen.ChannelScreen>()

    /**
     * Lazy, so the store is read only when tracking first needs it; the value may be null and is
     * passed to buildParamsFromUrl and the ChannelPage event as is.
     */
    private val deeplinkPath by lazy { getDeeplinkString(deeplinkStore) }

    /**
     * Resolved through Koin with the "channel" route as parameter, then handed to the mapper so
     * carousel items send their events through it.
     */
    private val itemEventHandler: ItemEventHandler by inject { parametersOf(channelRoute) }
    private val dispatcher = dispatcherProvider.default

    /**
     * Source for the public state below; because sharing stops five seconds after the last
     * collector leaves, a later collector triggers onStart and so a fresh load.
     */
    private val pageState = MutableStateFlow<PageUiState>(PageUiState.Loading(refreshAction = createRefreshAction(::handleScreenEvent)))

    // The channel is loaded when the first collector subscribes.
    val state: StateFlow<PageUiState> = pageState
        .onStart { loadChannel() }
        .stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(5000L),
            PageUiState.Loading(refreshAction = createRefreshAction(::handleScreenEvent)),
        )

    /**
     * Starts with no logos; a failed load leaves whatever header the last success set.
     */
    private val headerState = MutableStateFlow(HeaderUiState(null))

    val headerUiState: StateFlow<HeaderUiState> = headerState.asStateFlow()

    /**
     * Grows with every tracked section and is never cleared, even on reload, so each ordinary
     * carousel is tracked once per view model; interests ids are appended again each time.
     */
    internal val trackedSectionIds = mutableListOf<Any?>()

    private var sections = listOf<Section>()
    private var title = ""

    private var topBarTitleVisible = false

    /**
     * The bloc prefix is dropped only for the Interests carousel.
     */
    internal fun buildSliderScreen(carousel: CarouselUiState<*>): Screen.Slider {
        return Screen.Slider(
            feature = PianoUtils.getSliderFeature(carousel),
            zone = PianoUtils.getSliderZone(carousel),
            withBlocPrefix = carousel !is CarouselUiState.Interests,
        )
    }

    /**
     * Runs on the default dispatcher; the flag reaches the Loading state so the UI can tell a
     * pull-to-refresh from a first load.
     */
    private fun loadChannel(isPullToRefresh: Boolean = false) {
        viewModelScope.launch(dispatcher) {
            pageState.update {
                PageUiState.Loading(createRefreshAction(::handleScreenEvent), isPullToRefresh)
            }
            // The channel is fetched once, before the new state is set.
            val response = getChannelUseCase(arguments.channelPath)
            // The success branch stores sections and title, updates the top bar and header, and
            // starts tracking before the Success state is assigned; on a null response these keep
            // their previous values.
            pageState.value = run {
                if (response != null) {
                    sections = response.sections
                    title = response.title
                    updateTopBar()
                    val carousels = homeMapper.mapCarousels(
                        sections = response.sections,
                        itemEventHandler = itemEventHandler,
                    )
                    headerState.update {
                        HeaderUiState(
                            response.offer?.let { offer -> DiffusionUtils.getLogos(offer) },
                            response.synopsis,
                        )
                    }
                    // Page tracking happens only when the response carries a marker.
                    response.markerPiano?.let { marker -> trackMarkerPiano(marker) }
                    PageUiState.Success(
                        carouselUIState = carousels,
                        refreshAction = createRefreshAction(::handleScreenEvent),
                    )
                } else {
                    PageUiState.Error(refreshAction = createRefreshAction(::handleScreenEvent))
                }
            }
        }
    }

    /**
     * Both sends run in order inside one coroutine: first the template page with the marker
     * extended by parameters parsed from the deeplink, then the screen event.
     */
    private fun trackMarkerPiano(markerPiano: MarkerPiano) {
        viewModelScope.launch {
            sendEventUseCase.sendPianoTemplatePage(
                WithMarker.Default(
                    markerPiano.withAdditionalProperties(
                        deeplinkPath.buildParamsFromUrl()
                    )
                )
            )
            sendEventUseCase.execute(TrackingEvent.Screen.ChannelPage(deeplinkPath, arguments.channelPath, markerPiano))
        }
    }

    /**
     * Refresh is the only event handled here.
     */
    fun handleScreenEvent(screenEvent: ScreenEvent) {
        when (screenEvent) {
            is ScreenEvent.Refresh -> loadChannel(screenEvent.isPullToRefresh)
        }
    }

    fun onSectionVisible(carouselUiState: CarouselUiState<*>) {
        viewModelScope.launch {
            val isInterestsSection =
                carouselUiState is CarouselUiState.InterestsEmptySection || carouselUiState is CarouselUiState.Interests

            // Example: carousel "a" becoming visible twice sends one event, while an Interests or
            // empty interests section sends one on every call.
            if (isInterestsSection || !trackedSectionIds.contains(carouselUiState.id)) {
                trackedSectionIds.add(carouselUiState.id)
                val trackingContext = buildSliderScreen(carouselUiState)
                sendEventUseCase.sendPianoEvent(trackingContext)
            }
        }
    }

    /**
     * Registers this screen with the provider; the title arrives later through updateTopBar once a
     * load succeeds.
     */
    fun onStart() {
        topBarProvider.onNewScreen(arguments)
    }

    /**
     * The title is empty until the first successful load; a visible title also switches the
     * background from transparent to dark.
     */
    fun updateTopBar() {
        topBarProvider.updateTopBar(
            title = title,
            visible = true,
            isTitleVisible = topBarTitleVisible,
            backgroundMode = if (topBarTitleVisible) TopBarState.BackgroundMode.DARK else TopBarState.BackgroundMode.TRANSPARENT,
        )
    }

    /**
     * The flag is kept so later redraws, such as after a reload, keep the same title visibility.
     */
    fun updateTopBarTitleVisibility(isVisible: Boolean) {
        topBarTitleVisible = isVisible
        updateTopBar()
    }
}
