/*
 * Backs a channel screen. It reads the channel path from the navigation route and loads the
 * channel page when the state flow gains a collector. It maps the page's sections into carousel UI
 * and publishes loading, success or error states, plus a header holding the logo and url. Loading
 * also stores the title, refreshes the shared top bar and sends page tracking. The UI asks for
 * refreshes through the handler carried by every state, reports visibility changes that restyle
 * the top bar, and reports visible sections for slider tracking.
 */
package unnamed

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import fr.telrobex.tracking.models.MarkerPiano
import fr.telrobex.tracking.models.ScreenTrackingEvent
import fr.telrobex.yatta.navigation.AppNavigationScreen
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.getAndUpdate
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class ChannelViewModel(
    savedStateHandle: SavedStateHandle,
    deeplinkStore: DeeplinkStore,
    private val getChannelUseCase: HomeDependencies,
    private val homeMapper: HomeCarouselMapper,
    private val topBarProvider: TopBarViewModel,
    private val sendEventUseCase: SendEventUseCase,
) : ViewModel(), KoinComponent {

    /**
     * Resolved through Koin with TOP_BAR_NAME as a parameter and handed to the mapper as the item
     * event handler for every mapped section.
     */
    private val channelRepository: ItemEventHandler by inject {
        parametersOf(TOP_BAR_NAME)
    }
    private var channelVisible = false

    val channelScreen =
        savedStateHandle.toRoute<AppNavigationScreen.ChannelScreen>()
    /**
     * Read from the store on first use, then reused, so both page events of one load carry the
     * same deeplink.
     */
    private val deeplinkId: String? by lazy { deeplinkStore.getDeeplink() }
    /**
     * Ids of sections already tracked. Repeat ids can pile up, because favorites-type sections are
     * added on every appearance.
     */
    private val seenIds = mutableListOf<Any>()

    private val mutableState =
        MutableStateFlow<RefreshState>(RefreshState.LoadingState(::handleScreenEvent))
    /**
     * onStart fires each time upstream collection starts. With WhileSubscribed(5000), a collector
     * arriving more than five seconds after the last one left triggers a new fetch.
     */
    val state: StateFlow<RefreshState> = mutableState.onStart {
        fetchChannelPage()
    }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), RefreshState.LoadingState(::handleScreenEvent))

    private val mutableHeader = MutableStateFlow(ChannelHeaderState(null))
    val header: StateFlow<ChannelHeaderState> = mutableHeader.asStateFlow()

    private var sections: List<BannerSection> = emptyList()
    private var pageTitle: String = ""

    private fun trackPage(markerPiano: MarkerPiano) {
        viewModelScope.launch {
            sendEventUseCase.sendTemplatePage(
                TemplateEvent.Page(markerPiano.withAdditionalProperties(deeplinkId?.buildContextMap()))
            )
            sendEventUseCase.execute(
                Screen.Page.ChannelPage(deepLink = deeplinkId, channelCode = channelScreen.channelPath, markerPiano = markerPiano),
            )
        }
    }

    fun setChannelVisible(isVisible: Boolean) {
        channelVisible = isVisible
        updateTopBar()
    }

    /**
     * The bar is always marked visible. channelVisible only decides whether its view is shown and
     * whether the background is DARK or TRANSPARENT.
     */
    fun updateTopBar() {
        topBarProvider.setTopBar(
            title = pageTitle,
            isVisible = true,
            shouldDisplayView = channelVisible,
            backgroundStyle = if (channelVisible) TopBarState.Background.DARK else TopBarState.Background.TRANSPARENT,
        )
    }

    /**
     * Emits a loading state carrying hardReload first, then replaces it with success or error. A
     * null result gives ErrorState and leaves the stored sections, title and header from any
     * earlier load untouched.
     */
    private fun fetchChannelPage(hardReload: Boolean = false) {
        viewModelScope.launch {
            mutableState.getAndUpdate {
                RefreshState.LoadingState(::handleScreenEvent, hardReload)
            }

            val res = getChannelUseCase.getChannel(channelScreen.channelPath)
            mutableState.value = run {
                res
                    ?.let {
                        sections = it.sections
                        pageTitle = it.title
                        // Runs after pageTitle is assigned so the top bar shows the freshly loaded
                        // title.
                        updateTopBar()
                        val viewList = homeMapper.map(res.sections, itemEventHandler = channelRepository)
                        mutableHeader.getAndUpdate {
                            ChannelHeaderState(
                                logo = res.logo?.let { ImageSource.fromUrl(it) },
                                url = res.url,
                            )
                        }
                        // Page tracking is sent only when the response carries a marker.
                        res.markerPiano?.let { trackPage(it) }
                        RefreshState.SuccessState(viewList, ::handleScreenEvent)
                    } ?: RefreshState.ErrorState(::handleScreenEvent)
            }
        }
    }

    fun handleScreenEvent(screenEvent: ScreenEvent) {
        when (screenEvent) {
            is ScreenEvent.Refresh -> {
                fetchChannelPage(screenEvent.hardReload)
            }
        }
    }

    fun onSectionVisible(carouselUiState: HomeSection<*>) {
        viewModelScope.launch {
            // These sections are tracked on every appearance, the others only once.
            val isFavorites =
                carouselUiState is HomeSection.EmptySection || carouselUiState is HomeSection.Interests
            // Example: a regular section with id 7 is tracked on its first appearance; later
            // appearances find 7 in seenIds and send nothing. EmptySection and Interests pass
            // every time.
            if (isFavorites || carouselUiState.sectionId !in seenIds) {
                seenIds.add(carouselUiState.sectionId)
                sendEventUseCase.sendEvent(carouselUiState.carouselTrackingOf())
            }
        }
    }

    fun onBackClicked() {
        topBarProvider.navigateBack(channelScreen)
    }

    /**
     * The feature and zone come from CarouselTrackingMapper. The bloc prefix is dropped only for
     * Interests sections.
     */
    private fun HomeSection<*>.carouselTrackingOf(): ScreenTrackingEvent.SliderEvent = with(CarouselTrackingMapper) {
        ScreenTrackingEvent.SliderEvent(
            feature = carouselType(this@carouselTrackingOf),
            zone = carouselTitle(this@carouselTrackingOf),
            withBlocPrefix = this@carouselTrackingOf !is HomeSection.Interests,
        )
    }

    companion object {
        private const val TOP_BAR_NAME = "channel"
    }
}
