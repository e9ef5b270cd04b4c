/*
 * Drives a category page: the category path comes from the navigation route, and the page is
 * fetched the first time the state flow is collected. A fetch publishes Loading first. A null
 * result becomes Error. Otherwise the sections are mapped, merged with the data from
 * getTerrificDataUseCase, and published as Success together with the current download state. After
 * each fetch, observeDownloadState restarts the collector that copies download updates into
 * mutableState. The top bar reflects the fetched title and the visibility flag, and visible
 * sections trigger slider tracking events.
 */
package unnamed

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import fr.telrobex.tracking.models.MarkerPiano
import fr.telrobex.tracking.models.ScreenTrackingEvent
import fr.telrobex.yatta.navigation.AppNavigationScreen
import fr.telrobex.yatta.navigation.NavigatorTypeSafe
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class CategoryViewModel(
    private val getCategoryUseCase: GetCategoryUseCase,
    private val topBarProvider: TopBarViewModel,
    private val categoryCarouselMapper: SectionsUiStateMapper,
    private val interstitialScreenTracker: ScreenCallback,
    private val getTerrificDataUseCase: GetTerrificDataUseCase,
    deeplinkStore: DeeplinkStore,
    savedStateHandle: SavedStateHandle,
    categoryTypeMapper: CategoryTypeMapper,
    downloadActionDelegate: TrackingHelper,
    downloadStateMapper: ScreenState,
    navigator: NavigatorTypeSafe,
    sendEventUseCase: SendEventUseCase,
    resourcesProvider: ResourceProvider,
) : BaseDownloadViewModel(downloadActionDelegate, sendEventUseCase, downloadStateMapper, navigator, resourcesProvider) {
    /**
     * Decoded once at construction, so the saved state must hold CategoryScreen route arguments.
     */
    private val categoryScreen = savedStateHandle.toRoute<AppNavigationScreen.CategoryScreen>()
    /**
     * Read on first use by the tracking calls. It may be null, in which case no source params are
     * added to the template page event.
     */
    private val deeplinkId by lazy { deeplinkStore.getDeeplink() }

    private val categoryId = categoryScreen.categoryPath
    private var sections: List<BannerSection> = emptyList()
    private var screenTitle = ""
    private var visible = false

    /**
     * Only ever grows. Interests sections are appended on every visibility call, so the list can
     * hold repeated ids.
     */
    private val shownCarouselIds = mutableListOf<Any>()
    private var downloadStateJob: Job? = null

    /**
     * Mapped once from the path at construction and never updated afterwards.
     */
    private val _categoryState: StateFlow<CategoryType> = MutableStateFlow(
        categoryTypeMapper.map(categoryId)
    ).asStateFlow()

    private val mutableState = MutableStateFlow(
        DeepUiState(state = RefreshState.Loading(asScreenEventHandler(::handleScreenEvent)))
    )

    val categoryState: StateFlow<CategoryType>
        get() = _categoryState

    /**
     * The screen is set on the top bar and download observation starts before the base class's
     * onStart runs.
     */
    override fun onStart() {
        topBarProvider.setScreen(categoryScreen)
        observeDownloadState()
        super.onStart()
    }

    // The page is fetched as soon as the state starts being collected
    private val _state: StateFlow<DeepUiState> = mutableState
        .onStart { fetchAndTrackPage() }
        .stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(5000L),
            DeepUiState(state = RefreshState.Loading(asScreenEventHandler(::handleScreenEvent))),
        )

    val state: StateFlow<DeepUiState>
        get() = _state

    fun onSectionVisible(carouselUiState: HomeSection<*>) {
        viewModelScope.launch {
            // Interests and empty-interests sections skip the duplicate check and are tracked each
            // time they are reported. Every other section is tracked only once per sectionId.
            if (carouselUiState is HomeSection.InterestsEmptySection || carouselUiState is HomeSection.Interests || carouselUiState.sectionId !in shownCarouselIds) {
                shownCarouselIds += carouselUiState.sectionId
                val carouselTrackingEvent = carouselUiState.buildTrackingCarousel()
                sendEventUseCase.sendEvent(carouselTrackingEvent)
            }
        }
    }

    /**
     * carouselShown is false only for Interests, so InterestsEmptySection is still reported as
     * shown.
     */
    private fun HomeSection<*>.buildTrackingCarousel(): ScreenTrackingEvent.SliderEvent {
        return ScreenTrackingEvent.SliderEvent(
            carouselType = SectionTrackingMapper.carouselType(this),
            title = SectionTrackingMapper.carouselTitle(this),
            carouselShown = this !is HomeSection.Interests,
        )
    }

    fun trackCategoryScreen() {
        interstitialScreenTracker.trackScreen("CatScreen")
    }

    fun updateTopBar() {
        // The title stays empty until a fetch succeeds. The cast button and the dark background
        // both follow the visible flag.
        topBarProvider.updateTopBar(
            title = screenTitle,
            isLogoVisible = true,
            showCastButton = visible,
            backgroundMode = if (visible) BackgroundMode.DARK else BackgroundMode.TRANSPARENT,
        )
    }

    fun setVisible(isVisible: Boolean) {
        visible = isVisible
        updateTopBar()
    }

    /**
     * refresh is true only when handleScreenEvent forwards a swipe-to-refresh, and it is passed
     * into the Loading state.
     */
    private fun fetchAndTrackPage(refresh: Boolean = false) {
        viewModelScope.launch {
            mutableState.value = DeepUiState(RefreshState.Loading(asScreenEventHandler(::handleScreenEvent), refresh))
            val data: CategoryData? = getCategoryUseCase.getCategory(categoryId)
            if (data == null) {
                // Any earlier Success is replaced, but download observation is still restarted so
                // that updates keep landing on the Error state.
                mutableState.value = DeepUiState(RefreshState.Error(asScreenEventHandler(::handleScreenEvent)))
                observeDownloadState()
                return@launch
            }

            // Tracking runs before the title and sections are stored, so it fires even if the
            // later mapping fails.
            trackPiano(data.markerPiano)
            screenTitle = data.title
            updateTopBar()
            // Stored raw for getSections. On a failed refresh it keeps the previous fetch's list.
            sections = data.collections
            val terrificParam = TerrificParam.Category(categoryId)
            val terrificData = getTerrificDataUseCase.getTerrificData(terrificParam)
            val carouselUiState = CarouselPageMapper.mergeWithTerrificData(categoryCarouselMapper.mapSections(data.collections), terrificData)
            // Captured so that Success already carries a download state before the restarted
            // collector emits.
            val iu = currentDownloadState()
            mutableState.value = DeepUiState(RefreshState.Success(carouselUiState, asScreenEventHandler(::handleScreenEvent)), iu)
            observeDownloadState()
        }
    }

    /**
     * Each call replaces the previous collector with one that copies every download state into the
     * current UI state.
     */
    private fun observeDownloadState() {
        // Cancelling the previous job keeps a single collector writing downloadState into
        // mutableState.
        downloadStateJob?.cancel()
        downloadStateJob = viewModelScope.launch {
            downloadState.collect { iu ->
                mutableState.update { it.copy(downloadState = iu) }
            }
        }
    }

    private fun trackPiano(markerPiano: MarkerPiano?) {
        trackWithMics()
        trackPianoEvent(markerPiano)
    }

    private fun trackWithMics() {
        viewModelScope.launch {
            sendEventUseCase.execute(
                Screen.Page.CategoryPage(
                    fullPath = deeplinkId,
                    categoryPath = categoryId,
                    params = TrackingMarker.empty()
                )
            )
        }
    }

    private fun trackPianoEvent(markerPiano: MarkerPiano?) {
        markerPiano?.let {
            viewModelScope.launch {
                // When deeplinkId is null, the additional properties argument is null.
                sendEventUseCase.sendTemplatePage(TemplatePage(it.withAdditionalProperties(deeplinkId?.let { id -> extractSourceParams(id) })))
            }
        }
    }

    /**
     * Only Refresh is handled, and it reruns the whole fetch and tracking sequence.
     */
    private fun handleScreenEvent(screenEvent: ScreenEvent) {
        when (screenEvent) {
            is ScreenEvent.Refresh -> fetchAndTrackPage(screenEvent.fromSwipeToRefresh)
        }
    }

    override fun getScreenRoute(): String = "Categorie"

    override fun getSections(): List<BannerSection> = sections
}
