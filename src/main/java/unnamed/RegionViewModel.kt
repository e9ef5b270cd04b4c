/*
 * Drives the region page. The route read from SavedStateHandle supplies the region path. The first
 * collection of state calls fetchPage, which emits a loading state, loads the region, sends
 * tracking events, sets the title, and emits a content or empty state. Title and visibility
 * changes go both to topBarProvider and to topBarState.
 */
package unnamed

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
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

class RegionViewModel(
    savedStateHandle: SavedStateHandle,
    regionTypeMapper: HttpClient2,
    deeplinkStore: DeeplinkStore,
    private val getRegionUseCase: GetRegionUseCase,
    private val homeCarouselMapper: HomeCarouselMapper,
    private val topBarProvider: TopBarProvider,
    private val sendEventUseCase: SendEventUseCase,
) : ViewModel(), KoinComponent {

    /**
     * Resolved lazily from Koin with the parameter "region", and passed to homeCarouselMapper for
     * each content state.
     */
    private val pageRepository: ItemEventHandler by inject { parametersOf("region") }
    private var isVisible: Boolean = false

    val regionScreen: AppNavigationScreen.RegionScreen = savedStateHandle.toRoute<AppNavigationScreen.RegionScreen>()

    /**
     * Read from the store only once, on first use by tracking, so later changes in the store are
     * not seen.
     */
    private val deeplinkPath: String? by lazy { deeplinkStore.getDeeplink() }

    /**
     * A path containing "la1ere" anywhere yields OVERSEAS, and any other path yields METROPOLITAN.
     * The result feeds both the top bar title and the region request.
     */
    private val region = if (regionScreen.regionPath.contains("la1ere")) {
        Territory.OVERSEAS
    } else {
        Territory.METROPOLITAN
    }

    private val mutablePageState = MutableStateFlow<PageDisplayState>(
        PageDisplayState.LoadingDisplayState(
            screenEventHandler = screenEventHandlerOf(::handleScreenEvent),
        ),
    )
    /**
     * onStart calls fetchPage whenever upstream collection starts. With WhileSubscribed(5_000),
     * that happens on first subscription and again only after every subscriber has been gone for
     * over five seconds.
     */
    val state: StateFlow<PageDisplayState> = mutablePageState.onStart { fetchPage() }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5_000),
        initialValue = PageDisplayState.LoadingDisplayState(
            screenEventHandler = screenEventHandlerOf(::handleScreenEvent),
        ),
    )

    private var title = ""
    private val mutableTopBarState = MutableStateFlow(
        RegionUiState(
            topBarTitle = regionTypeMapper(region),
            title = title,
        ),
    )
    val topBarState: StateFlow<RegionUiState> = mutableTopBarState.asStateFlow()

    private var carouselItems: List<Section> = emptyList()

    private fun trackPage(page: RegionResponse) {
        trackWithPiano(page)
        trackWithMICS(page)
    }

    private fun trackWithMICS(page: RegionResponse) {
        viewModelScope.launch {
            val markerPiano = page.markerPiano ?: return@launch
            sendEventUseCase.execute(Screen.Page.RegionPage(deeplinkPath, markerPiano))
        }
    }

    private fun trackWithPiano(page: RegionResponse) {
        viewModelScope.launch {
            val markerPiano = page.markerPiano ?: return@launch
            // Source parameters come from the deeplink only when one was stored; otherwise null is
            // passed on.
            val sourceProperties = deeplinkPath?.extractSourceParams()
            val finalMarkerPiano = PianoEvent.Page(markerPiano.withSourceProperties(sourceProperties))
            sendEventUseCase.sendTemplatePage(finalMarkerPiano)
        }
    }

    /**
     * Pushes the current title and visibility to topBarProvider. When isVisible is true, the bar
     * is an overlay with a DARK background; when false, it is not an overlay and has a TRANSPARENT
     * background.
     */
    private fun updateTopBar() {
        topBarProvider.updateTopBar(
            title = title,
            isBackButtonVisible = true,
            isOverlay = isVisible,
            backgroundMode = if (isVisible) {
                AppBarState.BackgroundMode.DARK
            } else {
                AppBarState.BackgroundMode.TRANSPARENT
            },
        )
    }

    private fun fetchPage(isPullToRefresh: Boolean = false) {
        // Loading is emitted first, carrying the pull-to-refresh flag, so the UI can show which
        // kind of loading is running before the request completes.
        mutablePageState.update {
            PageDisplayState.LoadingDisplayState(
                screenEventHandler = screenEventHandlerOf(::handleScreenEvent),
                isPullToRefresh = isPullToRefresh,
            )
        }
        viewModelScope.launch {
            // The state is replaced by whatever the block below computes after the suspending
            // request returns.
            mutablePageState.update {
                val response = getRegionUseCase(regionScreen.regionPath, region)
                // A null response leaves the title untouched, sends no tracking and shows the
                // empty state.
                if (response != null) {
                    trackPage(response)
                    // A null label becomes an empty string, which then goes to both topBarProvider
                    // and topBarState.
                    title = response.label ?: ""
                    updateTopBar()
                    mutableTopBarState.update {
                        it.copy(
                            title = title,
                        )
                    }
                    carouselItems = response.sections
                    PageDisplayState.ContentDisplayState(
                        contentViewState = homeCarouselMapper(
                            model = response.sections,
                            useOldOrientationGestureDetector = true,
                            pageRepository = pageRepository,
                        ),
                        screenEventHandler = screenEventHandlerOf(::handleScreenEvent),
                    )
                } else {
                    PageDisplayState.EmptyDisplayState(screenEventHandlerOf(::handleScreenEvent))
                }
            }
        }
    }

    /**
     * Only Refresh is handled, and it reloads with its own pull-to-refresh flag.
     */
    fun handleScreenEvent(screenEvent: ScreenEvent) {
        when (screenEvent) {
            is ScreenEvent.Refresh -> {
                fetchPage(screenEvent.isPullToRefresh)
            }
        }
    }

    fun updateTopBarScreen() {
        topBarProvider.setScreen(regionScreen)
    }

    fun setVisible(isVisible: Boolean) {
        // Stored before updateTopBar so that the pushed overlay and background reflect the new
        // value.
        this.isVisible = isVisible
        updateTopBar()
    }

    companion object
}
