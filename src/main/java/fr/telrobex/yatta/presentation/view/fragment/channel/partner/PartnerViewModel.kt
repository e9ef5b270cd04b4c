/*
 * Loads one partner page, identified by the path in the navigation route, and exposes it as a page
 * state plus a separate header state. Collecting `state` starts `loadPartner`, which emits
 * Loading, calls the use case, fills the header and top bar, stores the sections, fires tracking
 * and then emits Success or Error. Refresh events from the UI come back through
 * `handleScreenEvent` into `loadPartner`. The top bar is redrawn from the header title and a
 * scroll-driven flag, and carousel visibility feeds slider tracking that skips repeated ids.
 */
package fr.telrobex.yatta.presentation.view.fragment.channel.partner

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
import fr.telrobex.yatta.domain.channel.partner.GetPartnerUseCase
import fr.telrobex.yatta.domain.channel.partner.PartnerResponse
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

class PartnerViewModel(
    savedStateHandle: SavedStateHandle,
    deeplinkStore: DeeplinkStore,
    private val topBarProvider: TopBarProvider,
    private val dispatcherProvider: DispatcherProvider,
    private val getPartnerUseCase: GetPartnerUseCase,
    private val homeMapper: HomeCarouselMapper,
    private val sendEventUseCase: SendEventUseCase
): ViewModel(), KoinComponent {

    /**
     * Set by `updateTopBarTitleVisbility`; when true the top bar shows its title on a DARK
     * background, otherwise TRANSPARENT.
     */
    private var isTopBarTitleVisible: Boolean = false

    /**
     * Resolved lazily through Koin with PARTNER_KEY as its parameter, then handed to the mapper so
     * carousel items send their events through it.
     */
    private val itemEventHandler: ItemEventHandler by inject { parametersOf(PARTNER_KEY) }

    private val partnerScreen: AppNavigationScreen.PartnerScreen =
        savedStateHandle.toRoute<AppNavigationScreen.PartnerScreen>()

    /**
     * Read once, on the first marker send, and then reused.
     */
    private val deeplinkString: String? by lazy { deeplinkStore.getString() }

    private val _state = MutableStateFlow<PageUiState>(PageUiState.Loading(createRefreshAction(::handleScreenEvent)))

    /**
     * Replaced on each load and reset to empty on failure, so sections from an earlier page never
     * outlive an error.
     */
    private var sections: List<Section> = listOf()

    /**
     * Ids whose slider event has already been sent; it is never cleared, so an ordinary carousel
     * is tracked at most once for this view model.
     */
    private val trackedCarouselIds = mutableListOf<Any>()

    /**
     * `onStart` runs each time the upstream starts. `WhileSubscribed(5_000)` keeps it alive for
     * five seconds after the last collector leaves, so a quick re-collect does not reload, while a
     * longer gap does.
     */
    val state: StateFlow<PageUiState> = _state
        .onStart {
            loadPartner()
        }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5_000),
            initialValue = PageUiState.Loading(createRefreshAction(::handleScreenEvent))
        )

    private val _headerState = MutableStateFlow(PartnerHeaderState(null, ""))
    val headerUiState: StateFlow<PartnerHeaderState> = _headerState.asStateFlow()

    private fun loadPartner(forceRefresh: Boolean = false) {
        // Runs on the default dispatcher; `update` on a MutableStateFlow can be called from any
        // thread.
        viewModelScope.launch(dispatcherProvider.default) {

            _state.update {
                PageUiState.Loading(createRefreshAction(::handleScreenEvent), forceRefresh)
            }

            // The branch result is published by one update at the end, so collectors see Loading
            // and then exactly one final state.
            val newState = run {
                val result = getPartnerUseCase.invoke(
                    partnerScreen.partnerPath
                )
                if (result != null) {
                    // The long logo variant, or null when the response has no offer, which gives
                    // the header a null logo.
                    val logos = result.offer?.let {
                        DiffusionUtils.getLogos(it)
                    }?.long
                    _headerState.update {
                        PartnerHeaderState(
                            logoResId = logos,
                            title = result.label
                        )
                    }
                    // Must follow the header update, because `updateTopBar` reads the title from
                    // `_headerState`.
                    updateTopBar()

                    sections = result.sections
                    // Tracking is launched in its own coroutine, so it does not delay the Success
                    // state.
                    onPartnerLoaded(result)
                    PageUiState.Success(
                        carouselUIState = homeMapper.mapCarousels(
                            sections = result.sections,
                            showPartnerLogo = true,
                            itemEventHandler = itemEventHandler
                        ),
                        refreshAction = createRefreshAction(::handleScreenEvent)
                    )
                } else {
                    sections = listOf()
                    PageUiState.Error(
                        refreshAction = createRefreshAction(::handleScreenEvent)
                    )
                }
            }
            _state.update { newState }
        }
    }

    private fun onPartnerLoaded(
        partnerResponse: PartnerResponse
    ) {
        viewModelScope.launch {
            // The Piano template page is sent only when a marker exists; the screen event is
            // always sent, falling back to an empty marker.
            partnerResponse.markerPiano?.let { sendMarkerPiano(it) }
            sendEventUseCase.execute(
                TrackingEvent.Screen.PartnerPage(
                    channelCode = partnerResponse.label,
                    markerPiano = partnerResponse.markerPiano ?: MarkerPiano.empty
                )
            )
        }
    }

    private fun sendMarkerPiano(markerPiano: MarkerPiano) {
        viewModelScope.launch {
            val withMarker = WithMarker.Default(
                markerPiano.withAdditionalProperties(deeplinkString.buildParamsFromUrl())
            )
            sendEventUseCase.sendPianoTemplatePage(withMarker)
        }
    }

    private fun updateTopBar() {
        topBarProvider.updateTopBar(
            title = _headerState.value.title,
            visible = true,
            isTitleVisible = isTopBarTitleVisible,
            backgroundMode = if (isTopBarTitleVisible) TopBarState.BackgroundMode.DARK else TopBarState.BackgroundMode.TRANSPARENT
        )
    }

    fun handleScreenEvent(screenEvent: ScreenEvent) {
        when (screenEvent) {
            is ScreenEvent.Refresh -> {
                // A pull-to-refresh passes true, which ends up as the forceRefresh flag of the
                // Loading state.
                loadPartner(screenEvent.isPullToRefresh)
            }
        }
    }

    fun onSectionVisible(carouselUiState: CarouselUiState<*>) {
        viewModelScope.launch {
            // Always track Interests and Interests empty carousels
            if (carouselUiState is CarouselUiState.InterestsEmptySection || carouselUiState is CarouselUiState.Interests || carouselUiState.id !in trackedCarouselIds) {
                trackedCarouselIds.add(carouselUiState.id)
                sendEventUseCase.sendPianoEvent(buildSliderScreen(carouselUiState))
            }
        }
    }

    private fun buildSliderScreen(carousel: CarouselUiState<*>): Screen.Slider {
        return Screen.Slider(
            feature = PianoUtils.getSliderFeature(carousel),
            zone = PianoUtils.getSliderZone(carousel),
            withBlocPrefix = carousel !is CarouselUiState.Interests
        )
    }

    fun onStart() {
        // Reports this partner route to the shared top bar provider.
        topBarProvider.onNewScreen(partnerScreen)
    }

    /**
     * Called by the screen when the title's visibility changes; the top bar is redrawn at once.
     */
    fun updateTopBarTitleVisbility(isVisible: Boolean) {
        isTopBarTitleVisible = isVisible
        updateTopBar()
    }

    companion object {
        private const val PARTNER_KEY = "partner"
    }
}
