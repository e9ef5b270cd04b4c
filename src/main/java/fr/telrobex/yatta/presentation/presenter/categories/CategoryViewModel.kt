/*
 * Backs a category page: it loads that category's sections from the route in the saved state,
 * turns them into carousel UI state, and keeps them merged with live download states. `state`
 * starts in Loading. The first collector triggers `loadCategory`, which moves the state to Error
 * or Success and then starts the download observer. On success the same load also sends screen and
 * template tracking events, stores the title and sections, and refreshes the shared top bar. The
 * top-bar title flag and the set of carousels already tracked are kept in mutable fields of this
 * instance.
 */
package fr.telrobex.yatta.presentation.presenter.categories

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import fr.telrobex.common.domain.TrackingMarker
import fr.telrobex.common.extensions.buildParamsFromUrl
import fr.telrobex.common.provider.DispatcherProvider
import fr.telrobex.tracking.models.MarkerPiano
import fr.telrobex.tracking.models.Screen
import fr.telrobex.tracking.models.WithMarker
import fr.telrobex.yatta.data.analytics.trackers.PianoUtils
import fr.telrobex.yatta.data.tracking.InterstitialScreenTracker
import fr.telrobex.yatta.design.mobile.newdesign.components.carousel.CarouselUiState
import fr.telrobex.yatta.design.mobile.newdesign.components.category.CategoryType
import fr.telrobex.yatta.design.mobile.newdesign.components.topbar.TopBarState
import fr.telrobex.yatta.domain.analytics.TrackingEvent
import fr.telrobex.yatta.domain.analytics.interactor.SendEventUseCase
import fr.telrobex.yatta.domain.category.CategoryUseCase
import fr.telrobex.yatta.domain.category.mapper.CategoryTypeMapper
import fr.telrobex.yatta.domain.section.Section
import fr.telrobex.yatta.navigation.AppNavigationScreen
import fr.telrobex.yatta.navigation.NavigatorTypeSafe
import fr.telrobex.yatta.presentation.common.ScreenEvent
import fr.telrobex.yatta.presentation.delegate.DownloadActionDelegate
import fr.telrobex.yatta.presentation.newui.DeeplinkStore
import fr.telrobex.yatta.presentation.newui.TopBarProvider
import fr.telrobex.yatta.presentation.presenter.common.BaseViewModel
import fr.telrobex.yatta.presentation.presenter.home.PageContentScreenUIState
import fr.telrobex.yatta.presentation.presenter.home.PageUiState
import fr.telrobex.yatta.presentation.utils.ResourcesProvider
import fr.telrobex.yatta.presentation.utils.createRefreshAction
import fr.telrobex.yatta.presentation.view.fragment.player.mapper.DownloadStateMapper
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
    getCategoryUseCase: CategoryUseCase,
    private val topBarProvider: TopBarProvider,
    private val categoryCarouselMapper: CategoryCarouselMapper,
    private val interstitialScreenTracker: InterstitialScreenTracker,
    deeplinkStore: DeeplinkStore,
    dispatcherProvider: DispatcherProvider,
    savedStateHandle: SavedStateHandle,
    categoryTypeMapper: CategoryTypeMapper,
    downloadActionDelegate: DownloadActionDelegate,
    downloadStateMapper: DownloadStateMapper,
    navigator: NavigatorTypeSafe,
    private val sendEventUseCase: SendEventUseCase,
    resourcesProvider: ResourcesProvider,
    ) : BaseViewModel(
    downloadActionDelegate = downloadActionDelegate,
    sendEventUseCase = sendEventUseCase,
    downloadStateMapper = downloadStateMapper,
    navigator = navigator,
    resourcesProvider = resourcesProvider,
) {
    /**
     * `PAGE_PROVENANCE` is what `getPageProvenance` returns for every page built by this class.
     */
    companion object {
        const val PAGE_PROVENANCE = "Categorie"
        private fun readDeeplinkString(provider: DeeplinkStore): String? {
            return provider.getString()
        }
    }

    private val categoryUseCase = getCategoryUseCase
    private val dispatcher = dispatcherProvider.default
    private val categoryScreen: AppNavigationScreen.CategoryScreen =
        savedStateHandle.toRoute<AppNavigationScreen.CategoryScreen>()
    private var topBarTitleVisible = false
    /**
     * Lazy, so the deeplink store is read once, on the first tracking call. Every later event
     * reuses that first value.
     */
    private val storedDeeplinkString: String? by lazy { readDeeplinkString(deeplinkStore) }
    val arguments get() = categoryScreen
    private val categoryPath = categoryScreen.categoryPath
    /**
     * Holds the ids of carousels already reported as visible, so most carousels are sent once per
     * instance.
     */
    private val trackedCarouselIds = mutableListOf<Any>()
    /**
     * Kept so `observeDownloadState` can cancel the previous collector before it starts a new one.
     */
    private var downloadStateJob: Job? = null

    /**
     * The header type is computed once from `categoryPath`. Nothing exposes the mutable flow, so
     * this value never changes.
     */
    val headerUiState: StateFlow<CategoryType> = MutableStateFlow(
        categoryTypeMapper.map(categoryPath)
    ).asStateFlow()

    private val mutableState = MutableStateFlow(
        PageContentScreenUIState(
            PageUiState.Loading(
                refreshAction = createRefreshAction(::handleScreenEvent)
            )
        )
    )
    /**
     * `onStart` runs `loadCategory` each time upstream collection begins. With
     * `WhileSubscribed(5_000)`, upstream stops 5 seconds after the last subscriber leaves. A later
     * subscriber then starts a fresh load, not just a cached replay.
     */
    val state = mutableState
        .onStart { loadCategory() }
        .stateIn(
            scope = viewModelScope, started = SharingStarted.WhileSubscribed(5_000),
            PageContentScreenUIState(
                PageUiState.Loading(
                    refreshAction = createRefreshAction(::handleScreenEvent)
                )
            )
        )

    private var title = ""
    private var sections: List<Section> = emptyList()
    /**
     * Empty until the first successful load. An Error result does not clear it, so it keeps the
     * sections from the last success.
     */
    override val pageSections: List<Section> get() = sections
    override fun getPageProvenance(): String = PAGE_PROVENANCE

    private fun handleScreenEvent(screenEvent: ScreenEvent) =
        when (screenEvent) {
            is ScreenEvent.Refresh -> loadCategory(screenEvent.isPullToRefresh)
        }

    /**
     * `isPullToRefresh` is only passed into the Loading state, so the UI can tell a
     * pull-to-refresh from a plain reload. Both cases fetch the same data.
     */
    private fun loadCategory(isPullToRefresh: Boolean = false) {
        // Runs on the default dispatcher taken from `DispatcherProvider`, not on the main
        // dispatcher.
        viewModelScope.launch(dispatcher) {
            /* Set loading state */
            mutableState.value = PageContentScreenUIState(
                PageUiState.Loading(
                    refreshAction = createRefreshAction(::handleScreenEvent),
                    isPullToRefresh = isPullToRefresh
                )
            )
            // A null result is the only failure signal this code handles. Any non-null result is
            // treated as success.
            val categoryUiState = categoryUseCase.getCategorySections(categoryPath)
            if (categoryUiState == null) {
                /* Error case */
                mutableState.value = PageContentScreenUIState(
                    PageUiState.Error(
                        refreshAction = createRefreshAction(::handleScreenEvent)
                    )
                )
                // Downloads are still observed after an error. Download updates then copy new
                // download states into the Error state too.
                observeDownloadState()
                return@launch
            }
            // Tracking runs before the Success state is emitted. It only launches coroutines, so
            // it does not delay the state update.
            trackPage(categoryUiState.markerPiano)
            title = categoryUiState.title
            // `title` must be set before this call, because `updateTopBar` reads the field.
            updateTopBar()
            sections = categoryUiState.collections
            /* Success case */
            mutableState.value = PageContentScreenUIState(
                PageUiState.Success(
                    carouselUIState = categoryCarouselMapper.mapCarousels(categoryUiState.collections),
                    refreshAction = createRefreshAction(::handleScreenEvent)
                ),
                downloadUiStates = getDownloadedVideosState()
            )

            // Restarted after each load, so the collector writes over the freshly emitted state,
            // not over an earlier one.
            observeDownloadState()
        }
    }

    private fun getDeeplinkString(): String? {
        return storedDeeplinkString
    }

    /* Observe download state in order to update the loaded carousels */
    private fun observeDownloadState() {
        // Cancelling first keeps a single collector. `onStart` and every load call this method, so
        // without the cancel, collectors would pile up and race on `mutableState`.
        downloadStateJob?.cancel()
        downloadStateJob = viewModelScope.launch {
            // `update` copies only `downloadUiStates`. Whether the page is in Loading, Error or
            // Success stays as it is.
            downloadState.collect { newDownloads ->
                mutableState.update { currentState ->
                    currentState.copy(downloadUiStates = newDownloads)
                }
            }
        }
    }

    private fun trackPage(markerPiano: MarkerPiano?) {
        sendScreenEvent()
        sendTemplatePage(markerPiano)
    }

    private fun sendScreenEvent() {
        viewModelScope.launch {
            sendEventUseCase.execute(
                TrackingEvent.Screen.CategoryPage(
                    deepLink = getDeeplinkString(),
                    categoryId = categoryPath,
                    marker = TrackingMarker.ABSENT,
                )
            )
        }
    }

    private fun sendTemplatePage(markerPiano: MarkerPiano?) {
        // Without a Piano marker, no template event is sent. The screen event from
        // `sendScreenEvent` is still sent.
        markerPiano ?: return
        viewModelScope.launch {
            sendEventUseCase.sendPianoTemplatePage(
                WithMarker.Default(
                    markerPiano.withAdditionalProperties(
                        newProperties = getDeeplinkString().buildParamsFromUrl()
                    )
                )
            )
        }
    }

    private fun buildSliderScreen(carousel: CarouselUiState<*>): Screen.Slider {
        return Screen.Slider(
            feature = PianoUtils.getSliderFeature(carousel),
            zone = PianoUtils.getSliderZone(carousel),
            withBlocPrefix = carousel !is CarouselUiState.Interests
        )
    }

    fun onSectionVisible(carouselUiState: CarouselUiState<*>) {
        viewModelScope.launch {
            // Interest carousels (empty or not) are sent on every call, even when already tracked.
            // Any other carousel is sent only the first time its id is seen. For example, a
            // carousel with id 7 that scrolls into view twice sends one event.
            if (carouselUiState is CarouselUiState.InterestsEmptySection
                || carouselUiState is CarouselUiState.Interests
                || !trackedCarouselIds.contains(carouselUiState.id)
            ) {
                // The id is added even for interest carousels, which ignore the list, so repeats
                // of their ids can pile up in it.
                trackedCarouselIds.add(carouselUiState.id)
                sendEventUseCase.sendPianoEvent(
                    buildSliderScreen(carouselUiState)
                )
            }
        }
    }

    override fun onStart() {
        // The screen is registered with the top bar provider before the download observer starts
        // and before the base class `onStart`.
        topBarProvider.onNewScreen(categoryScreen)
        observeDownloadState()
        super.onStart()
    }

    fun trackInterstitialScreen() {
        interstitialScreenTracker.trackScreen("CatScreen")
    }

    /**
     * Before a load succeeds, `title` is still the empty string it started as.
     */
    fun updateTopBar() {
        topBarProvider.updateTopBar(
            title = title,
            visible = true,
            isTitleVisible = topBarTitleVisible,
            backgroundMode = if (topBarTitleVisible) TopBarState.BackgroundMode.DARK else TopBarState.BackgroundMode.TRANSPARENT
        )
    }

    fun updateTopBarTitleVisibility(isVisible: Boolean) {
        // The flag is stored first, because `updateTopBar` reads it to pick both the title
        // visibility and the background.
        topBarTitleVisible = isVisible
        updateTopBar()
    }
}
