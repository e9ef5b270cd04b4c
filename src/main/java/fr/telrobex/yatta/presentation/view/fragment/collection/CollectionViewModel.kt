/*
 * Backs the collection screen: it loads one collection by the id in the navigation route, turns it
 * into page, header and top-bar state, and sends analytics. Collecting `state` starts
 * `loadCollection`, which shows Loading, fetches on the default dispatcher, and then either shows
 * Error or stores `response`. After a successful fetch it caches the tracking markers, rebuilds
 * header, top bar and carousels, and tracks the page. `response` is the shared state read by
 * sharing, section clicks and tracking. `onStart` starts the share and download collectors and
 * `onStop` cancels only the share one.
 */
package fr.telrobex.yatta.presentation.view.fragment.collection

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import fr.telrobex.common.extensions.buildParamsFromUrl
import fr.telrobex.common.provider.DispatcherProvider
import fr.telrobex.tracking.models.Click
import fr.telrobex.tracking.models.MarkerPiano
import fr.telrobex.tracking.models.Screen
import fr.telrobex.tracking.models.WithMarker
import fr.telrobex.yatta.R
import fr.telrobex.yatta.data.tracking.InterstitialScreenTracker
import fr.telrobex.yatta.design.mobile.newdesign.components.carousel.CarouselUiState
import fr.telrobex.yatta.design.mobile.newdesign.components.collectionheader.CollectionHeaderUiState
import fr.telrobex.yatta.design.mobile.newdesign.components.topbar.TopBarState
import fr.telrobex.yatta.domain.analytics.TrackingEvent
import fr.telrobex.yatta.domain.analytics.interactor.SendEventUseCase
import fr.telrobex.yatta.domain.collection.CollectionResponse
import fr.telrobex.yatta.domain.collection.GetCollectionUseCase
import fr.telrobex.yatta.domain.common.MarkerCacheRepository
import fr.telrobex.yatta.domain.deep.SaveDeepPageContentUseCase
import fr.telrobex.yatta.domain.section.Section
import fr.telrobex.yatta.navigation.AppNavigationScreen
import fr.telrobex.yatta.navigation.NavigatorTypeSafe
import fr.telrobex.yatta.presentation.common.ScreenEvent
import fr.telrobex.yatta.presentation.delegate.DownloadActionDelegate
import fr.telrobex.yatta.presentation.newui.DeeplinkStore
import fr.telrobex.yatta.presentation.newui.TopBarProvider
import fr.telrobex.yatta.presentation.presenter.common.BaseViewModel
import fr.telrobex.yatta.presentation.presenter.home.HomeCarouselMapper
import fr.telrobex.yatta.presentation.presenter.home.PageContentScreenUIState
import fr.telrobex.yatta.presentation.presenter.home.PageUiState
import fr.telrobex.yatta.presentation.utils.ResourcesProvider
import fr.telrobex.yatta.presentation.utils.createRefreshAction
import fr.telrobex.yatta.presentation.view.common.ShareUtils
import fr.telrobex.yatta.presentation.view.fragment.player.mapper.DownloadStateMapper
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent

class CollectionViewModel(
    savedStateHandle: SavedStateHandle,
    private val getCollectionUseCase: GetCollectionUseCase,
    private val saveDeepPageContentUseCase: SaveDeepPageContentUseCase,
    private val navigator: NavigatorTypeSafe,
    private val topBarProvider: TopBarProvider,
    private val homeCarouselMapper: HomeCarouselMapper,
    private val collectionHeaderMapper: CollectionHeaderMapper,
    private val markerCacheRepository: MarkerCacheRepository,
    private val resourcesProvider: ResourcesProvider,
    private val interstitialScreenTracker: InterstitialScreenTracker,
    dispatcherProvider: DispatcherProvider,
    deeplinkStore: DeeplinkStore,
    downloadActionDelegate: DownloadActionDelegate,
    downloadStateMapper: DownloadStateMapper,
    private val sendEventUseCase: SendEventUseCase,
) : BaseViewModel(
    downloadActionDelegate,
    sendEventUseCase,
    downloadStateMapper,
    navigator,
    resourcesProvider,
), KoinComponent {
    /**
     * Used for the fetch, the share collector and the download collector; the tracking and display
     * coroutines use viewModelScope's own dispatcher.
     */
    private val coroutineDispatcher = dispatcherProvider.default

    /**
     * Decoded from the SavedStateHandle by type-safe navigation; supplies `collectionId` for the
     * fetch and `label` for the screen event.
     */
    private val collectionScreen: AppNavigationScreen.CollectionScreen = savedStateHandle.toRoute()
    /**
     * Read from the store at most once, on the first tracking call, then reused for the
     * ViewModel's life.
     */
    private val deeplinkStringLazy = lazy {
        deeplinkStore.getString()
    }

    private val pageState: MutableStateFlow<PageContentScreenUIState> =
        MutableStateFlow(
            PageContentScreenUIState(
                pageUiState = PageUiState.Loading(createRefreshAction(::handleScreenEvent)),
            ),
        )

    /**
     * `onStart` reloads each time the upstream collection starts. With WhileSubscribed(5_000), a
     * subscriber that returns within 5 seconds keeps the loaded state; a gap longer than that
     * restarts the upstream and fetches again.
     */
    val state: StateFlow<PageContentScreenUIState> = pageState
        .onStart {
            loadCollection()
        }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5_000),
            initialValue = PageContentScreenUIState(
                pageUiState = PageUiState.Loading(createRefreshAction(::handleScreenEvent)),
            ),
        )

    private val headerState: MutableStateFlow<CollectionHeaderUiState> =
        MutableStateFlow(CollectionHeaderUiState())

    val headerUiState: StateFlow<CollectionHeaderUiState> = headerState.asStateFlow()

    /**
     * Ids of carousels already reported as visible, so each slider impression is sent once per
     * display. The list is cleared whenever the display state is rebuilt.
     */
    private val trackedSectionIds: MutableList<Any> = mutableListOf()

    /**
     * Null until the first successful fetch. A later failed fetch leaves it unchanged, so sharing
     * and section clicks keep using the last good data.
     */
    private var response: CollectionResponse? = null

    /**
     * Drives both the title visibility and the background mode in `updateTopBar`.
     */
    private var topBarTitleVisible = false
    val arguments: AppNavigationScreen.CollectionScreen
        get() = collectionScreen
    private var shareJob: Job? = null
    private var downloadJob: Job? = null

    override fun getPageProvenance(): String = PAGE_PROVENANCE
    /**
     * Empty before the first successful load.
     */
    override val pageSections: List<Section> get() = response?.sections ?: emptyList()

    /**
     * `distinctUntilChanged` ignores an emission equal to the previous one. The click event is
     * sent even while `response` is null, but the share sheet opens only once a response exists.
     */
    private fun initShareContent() {
        shareJob = viewModelScope.launch(coroutineDispatcher) {
            ShareUtils.shareContent.distinctUntilChanged().collect {
                sendEventUseCase.sendPianoEvent(Click.ShareIcon(markerPiano = response?.markerPiano))
                response?.let { response ->
                    val title = response.title
                    val subtitle = response.subtitle
                    // The collection title and subtitle are the format arguments of the share
                    // message.
                    val message = resourcesProvider.getString(
                        R.string.share_collection_message,
                        title,
                        subtitle,
                    )
                    navigator.openShare(
                        label = title,
                        subject = subtitle,
                        message = message,
                        url = response.shareUrl,
                    )
                }
            }
        }
    }

    /**
     * Only non-null markers are written, so a response without one leaves the previously cached
     * marker in place.
     */
    private fun saveTrackingMarkers(response: CollectionResponse) {
        response.markerPiano?.let { pianoMarker ->
            markerCacheRepository.setMarkerPiano(pianoMarker)
        }
        response.marker?.let { marker ->
            markerCacheRepository.setMarker(marker)
        }
    }

    private fun getDeeplinkString() = deeplinkStringLazy.value

    /**
     * Builds a fresh state instead of copying, so fields other than `pageUiState` take their
     * defaults until `updateDisplayState` refills `downloadUiStates`. For example,
     * Refresh(isPullToRefresh = true) produces Loading with isPullToRefresh = true.
     */
    private fun loadCollection(isPullToRefresh: Boolean = false) {
        pageState.update {
            PageContentScreenUIState(
                pageUiState = PageUiState.Loading(
                    refreshAction = createRefreshAction(::handleScreenEvent),
                    isPullToRefresh = isPullToRefresh,
                ),
            )
        }
        viewModelScope.launch(coroutineDispatcher) {
            val data = getCollectionUseCase.invoke(arguments.collectionId)
            // A null result is the only failure path. It replaces the page with Error, which
            // carries a refresh action, and skips tracking.
            if (data == null) {
                pageState.update {
                    PageContentScreenUIState(
                        pageUiState = PageUiState.Error(createRefreshAction(::handleScreenEvent)),
                    )
                }
                return@launch
            }
            // Assigned before display and tracking because both read the field rather than `data`.
            response = data
            saveTrackingMarkers(data)
            updateDisplayState()
            trackPage()
        }
    }

    /**
     * Each send launches its own coroutine, so the two events are started in this order but may
     * finish in any order.
     */
    private fun trackPage() {
        sendPageMarkerIfPresent()
        sendPageEvent()
    }

    /**
     * The title comes from `headerState`, so this must run after the header is updated. When
     * `topBarTitleVisible` is true, the title shows on a DARK background; when false, the
     * background is TRANSPARENT.
     */
    private fun updateTopBar() {
        topBarProvider.updateTopBar(
            title = headerState.value.title,
            visible = true,
            isTitleVisible = topBarTitleVisible,
            backgroundMode = if (topBarTitleVisible) {
                TopBarState.BackgroundMode.DARK
            } else {
                TopBarState.BackgroundMode.TRANSPARENT
            },
        )
    }

    /**
     * Cancels any earlier collector so repeated `onStart` calls don't stack them. Each emission is
     * copied into the page state, keeping the current `pageUiState`.
     */
    private fun observeDownloadState() {
        downloadJob?.cancel()
        downloadJob = viewModelScope.launch(coroutineDispatcher) {
            downloadState.collect { videoState ->
                pageState.update { it.copy(downloadUiStates = videoState) }
            }
        }
    }

    /**
     * Merges properties parsed from the stored deeplink into the piano marker before sending the
     * template-page event.
     */
    private fun sendMarkerTemplate(piano: MarkerPiano) {
        viewModelScope.launch {
            val eventMarker = WithMarker.Default(
                piano.withAdditionalProperties(
                    newProperties = getDeeplinkString().buildParamsFromUrl(),
                ),
            )
            sendEventUseCase.sendPianoTemplatePage(eventMarker)
        }
    }

    /**
     * Falls back to an empty deep link and to `MarkerPiano.empty` when nothing is available.
     */
    private fun sendPageEvent() {
        viewModelScope.launch {
            sendEventUseCase.execute(
                TrackingEvent.Screen.CollectionPage(
                    deepLink = getDeeplinkString().orEmpty(),
                    label = arguments.label,
                    markerPiano = response?.markerPiano ?: MarkerPiano.empty,
                ),
            )
        }
    }

    private fun sendPageMarkerIfPresent() {
        response?.markerPiano?.let { sendMarkerTemplate(it) }
    }

    fun handleScreenEvent(screenEvent: ScreenEvent) {
        when (screenEvent) {
            is ScreenEvent.Refresh -> loadCollection(screenEvent.isPullToRefresh)
        }
    }

    /**
     * A section matches only when both `headlineId` and `originType` equal the arguments, so a
     * null `sectionType` matches only sections with a null origin type. With no response or no
     * match, the call does nothing.
     */
    fun onClickSection(
        sectionId: Int,
        sectionType: String?,
    ) {
        val section = response?.sections?.firstOrNull { it.headlineId == sectionId && it.originType == sectionType } ?: return

        // The section is saved before navigation starts.
        saveDeepPageContentUseCase.invoke(section)

        navigator.openDeepSection(
            sectionId = section.headlineId,
            sectionLink = section.link,
            sliderTitle = section.title ?: "",
            sectionType = sectionType,
        )
    }

    /**
     * Registers the screen with the top bar and starts both collectors before the base class's
     * `onStart`.
     */
    override fun onStart() {
        topBarProvider.onNewScreen(collectionScreen)
        initShareContent()
        observeDownloadState()
        super.onStart()
    }

    /**
     * Stops only the share collector; the download collector keeps running until the next
     * `onStart` replaces it or the scope ends.
     */
    override fun onStop() {
        super.onStop()
        shareJob?.cancel()
        shareJob = null
    }

    fun trackInterstitialScreen() {
        interstitialScreenTracker.trackScreen(INTERSTITIAL_SCREEN)
    }

    /**
     * The check and add run in a coroutine on viewModelScope's dispatcher, as does the clear in
     * `updateDisplayState`. Example: carousel id 7 reported visible twice sends one Slider event,
     * and after a reload clears the list, the next report sends it again. The carousel title is
     * used for both feature and zone.
     */
    fun trackVisibleSection(carouselUiState: CarouselUiState<*>) {
        viewModelScope.launch {
            if (!trackedSectionIds.contains(carouselUiState.id)) {
                trackedSectionIds.add(carouselUiState.id)
                sendEventUseCase.sendPianoEvent(
                    Screen.Slider(
                        feature = carouselUiState.title,
                        zone = carouselUiState.title,
                    ),
                )
            }
        }
    }

    /**
     * Does nothing until a response exists. Order matters: tracked ids are reset, then the header
     * is updated, then the top bar reads the new header title, and finally the page becomes
     * Success with mapped carousels and the downloaded-video state.
     */
    fun updateDisplayState() {
        viewModelScope.launch {
            val response = response ?: return@launch
            trackedSectionIds.clear()
            headerState.update {
                // The four values are passed positionally, so they bind to the first four
                // parameters of the header state's copy in declaration order.
                headerState.value.copy(
                    collectionHeaderMapper.map(response),
                    response.title,
                    response.subtitle,
                    response.path,
                )
            }
            updateTopBar()

            pageState.update {
                it.copy(
                    pageUiState = PageUiState.Success(
                        carouselUIState = homeCarouselMapper.mapCarousels(
                            sections = response.sections,
                            itemEventHandler = itemEventHandler,
                        ),
                        refreshAction = createRefreshAction(::handleScreenEvent),
                    ),
                    downloadUiStates = getDownloadedVideosState(),
                )
            }
        }
    }

    /**
     * Stores the flag and pushes the top bar immediately, using the current header title.
     */
    fun updateTopBarTitleVisibility(isVisible: Boolean) {
        topBarTitleVisible = isVisible
        updateTopBar()
    }

    companion object {
        /**
         * Returned by `getPageProvenance`.
         */
        private const val PAGE_PROVENANCE = "collection"
        /**
         * Screen name passed to the interstitial tracker.
         */
        private const val INTERSTITIAL_SCREEN = "CollectionScreen"
    }
}
