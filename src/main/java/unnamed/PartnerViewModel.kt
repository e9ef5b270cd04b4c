/*
 * Loads a partner page for the route held in saved state, publishes it as a refresh state and
 * sends screen and carousel tracking events. Collecting state starts fetchAndTrackPage, which sets
 * loading, fetches the partner, fills the header state, refreshes the top bar, maps the sections
 * and ends in success or error. The header title and the isVisible flag together drive the top
 * bar. Every UI state carries a ScreenEventRef back to handleScreenEvent, through which the screen
 * asks for a refresh.
 */
package unnamed

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import fr.telrobex.tracking.models.MarkerPiano
import fr.telrobex.tracking.models.TrackingEvent
import fr.telrobex.yatta.navigation.AppNavigationScreen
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
    private val topBarProvider: TopBarViewModel,
    private val dispatcherProvider: DispatcherProvider,
    private val getPartnerUseCase: PartnerUseCase,
    private val homeMapper: HomeCarouselMapper,
    private val sendEventUseCase: SendEventUseCase,
) : ViewModel(), KoinComponent {

    private var isVisible: Boolean = false

    /**
     * Koin supplies this handler with the parameter "partner"; it is handed to the carousel mapper
     * as the event handler for mapped sections.
     */
    private val tracker: ItemEventHandler by inject { parametersOf("partner") }
    /**
     * Decoded from the SavedStateHandle by toRoute; its partnerPath is what fetchAndTrackPage
     * fetches.
     */
    private val partnerScreen = savedStateHandle.toRoute<AppNavigationScreen.PartnerScreen>()
    /**
     * Read lazily, on the first template event; when it is null no deeplink is attached.
     */
    private val channelId by lazy { deeplinkStore.deeplink }

    private val mutableUiState = MutableStateFlow<RefreshState>(RefreshState.LoadingState(ScreenEventRef(::handleScreenEvent)))
    private var sections: List<BannerSection> = emptyList()
    /**
     * Holds the uids of carousels already sent, so that most carousels are tracked only once.
     */
    private val trackedSections = mutableListOf<Any>()

    // The page is loaded as soon as the state is collected.
    val state: StateFlow<RefreshState> = mutableUiState
        .onStart { fetchAndTrackPage() }
        .stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(5000),
            RefreshState.LoadingState(ScreenEventRef(::handleScreenEvent))
        )

    /**
     * Starts with no logo and an empty title, so the top bar shows an empty title until a fetch
     * succeeds.
     */
    private val mutableHeaderState = MutableStateFlow(PartnerHeaderState(null, ""))
    val headerState: StateFlow<PartnerHeaderState> = mutableHeaderState.asStateFlow()

    /**
     * The template event goes out only when the result has a marker, but the screen event always
     * does, with an empty marker as fallback.
     */
    private fun trackPage(response: PartnerResult) {
        viewModelScope.launch {
            val type = response.markerPiano
            if (type != null) {
                trackTemplatePage(type)
            }

            val piano = response.markerPiano
                ?: MarkerPiano.empty()

            sendEventUseCase.sendScreenEvent(
                Screen.Page.ChannelMarker(
                    id = response.title,
                    type = piano
                )
            )
        }
    }

    private fun trackTemplatePage(markerPiano: MarkerPiano) {
        viewModelScope.launch {
            sendEventUseCase.sendTemplateEvent(
                PageEvent.Template(
                    markerPiano.withDeeplink(channelId?.let { deeplinkOf(it) })
                )
            )
        }
    }

    /**
     * Scrolled maps to a dark background and not scrolled to a transparent one; the title comes
     * from the latest header state.
     */
    private fun updateTopBar() {
        val title = mutableHeaderState.value.title
        topBarProvider.setState(
            title = title,
            hasBackButton = true,
            isScrolled = isVisible,
            backgroundMode = if (isVisible) AppBarState.BackgroundMode.DARK else AppBarState.BackgroundMode.TRANSPARENT
        )
    }

    private fun carouselTrackingModel(carousel: HomeSection<*>): TrackingEvent.Carousel {
        return TrackingEvent.Carousel(
            position = ContentFieldMapper.position(carousel),
            content_type = ContentFieldMapper.contentType(carousel),
            is_recommendation = carousel !is HomeSection.Interests
        )
    }

    private fun fetchAndTrackPage(reset: Boolean = false) {
        // Because state uses WhileSubscribed(5000), onStart runs this again whenever collection
        // restarts after the upstream has stopped.
        viewModelScope.launch(dispatcherProvider.default) {
            // The reset flag reaches the loading state; the first load passes false.
            mutableUiState.update { RefreshState.LoadingState(ScreenEventRef(::handleScreenEvent), reset) }

            val newState = run {
                val seasonResult = getPartnerUseCase.fetchPartner(partnerScreen.partnerPath)
                if (seasonResult != null) {
                    mutableHeaderState.update {
                        val brand = seasonResult.channelCode?.let { Brand.of(it) }
                        PartnerHeaderState(brand?.logoRes, seasonResult.title)
                    }

                    updateTopBar()
                    val sections = seasonResult.sections

                    // Qualified because the local sections shadows the property.
                    this@PartnerViewModel.sections = sections
                    trackPage(seasonResult)

                    val uiState = homeMapper.map(
                        sections = sections,
                        trackSectionVisibility = true,
                        eventHandler = tracker,
                    )

                    RefreshState.SuccessState(
                        uiState,
                        ScreenEventRef(::handleScreenEvent)
                    )
                } else {
                    // The header from a previous fetch is kept on failure; only the sections are
                    // cleared.
                    sections = emptyList()
                    RefreshState.ErrorState(ScreenEventRef(::handleScreenEvent))
                }
            }
            mutableUiState.update { newState }
        }
    }

    fun handleScreenEvent(screenEvent: ScreenEvent) {
        // Refresh is the only event handled, and it reloads with the event's reset flag.
        when (screenEvent) {
            is ScreenEvent.Refresh -> fetchAndTrackPage(screenEvent.reset)
        }
    }

    fun onSectionVisible(carouselUiState: HomeSection<*>) {
        viewModelScope.launch {
            // Banner and Interests sections are sent each time they become visible, and other
            // sections only once per uid. For example, a plain carousel seen twice sends one
            // event, while a banner seen twice sends two.
            val isFeatured = carouselUiState is HomeSection.Banner || carouselUiState is HomeSection.Interests
            if (isFeatured || !trackedSections.contains(carouselUiState.uid)) {
                trackedSections.add(carouselUiState.uid)
                sendEventUseCase.sendCarouselEvent(carouselTrackingModel(carouselUiState))
            }
        }
    }

    fun onBackPressed() {
        topBarProvider.navigateBack(partnerScreen)
    }

    /**
     * Stores the flag first, because updateTopBar reads it.
     */
    fun setTopBarVisible(isVisible: Boolean) {
        this.isVisible = isVisible
        updateTopBar()
    }

    companion object
}
