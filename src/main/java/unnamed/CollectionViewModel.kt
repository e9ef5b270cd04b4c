/*
 * Drives a collection screen: the route read from the saved state gives a collection path, which
 * is fetched when the UI state gets its first subscriber. A successful fetch is stored as the
 * response, then mapped into carousel sections, header data and top bar settings. That stored
 * response is shared state read by sharing, section opening and tracking, so these act only after
 * a fetch succeeds. Starting begins the share and download-state collectors, while stopping
 * cancels only the share collector.
 */
package unnamed

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import fr.telrobex.tracking.models.MarkerPiano
import fr.telrobex.tracking.models.ScreenTrackingEvent
import fr.telrobex.tracking.models.TrackingEvent
import fr.telrobex.yatta.navigation.AppNavigationScreen
import fr.telrobex.yatta.navigation.NavigatorTypeSafe
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class CollectionViewModel(
    savedStateHandle: SavedStateHandle,
    private val getCollectionUseCase: GetCollectionUseCase,
    private val saveDeepPageContentUseCase: DeepSectionSaver,
    private val navigator: NavigatorTypeSafe,
    private val topBarProvider: TopBarViewModel,
    private val homeCarouselMapper: HomeCarouselMapper,
    private val collectionHeaderMapper: CollectionHeaderMapper,
    private val markerCacheRepository: MarkerCacheRepository,
    private val resourcesProvider: ResourceProvider,
    private val interstitialScreenTracker: ScreenCallback,
    deeplinkStore: DeeplinkStore,
    downloadActionDelegate: TrackingHelper,
    downloadStateMapper: ScreenState,
    sendEventUseCase: SendEventUseCase
) : BaseDownloadViewModel(
    downloadActionDelegate = downloadActionDelegate,
    sendEventUseCase = sendEventUseCase,
    downloadStateMapper = downloadStateMapper,
    navigator = navigator,
    resourceProvider = resourcesProvider
), KoinAware {

    /**
     * Decoded with an empty type map, so the route's arguments are limited to the
     * default-supported navigation types.
     */
    val collectionScreen = savedStateHandle.toRoute<AppNavigationScreen.CollectionScreen>(typeMap = emptyMap())
    private var shareJob: Job? = null
    private var downloadJob: Job? = null
    /**
     * Stays null until the first successful fetch. A failed refetch keeps the earlier value while
     * the screen shows an error.
     */
    private var response: CollectionResponse? = null
    /**
     * Decides whether the top bar shows its title and which background it uses.
     */
    private var visible: Boolean = false
    private val mutableState = MutableStateFlow(DeepUiState(RefreshState.LoadingState(callback = ::handleScreenEvent)))

    // The collection is loaded as soon as the state gets its first subscriber
    val state = mutableState.onStart { fetchCollection() }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5000),
        initialValue = DeepUiState(RefreshState.LoadingState(callback = ::handleScreenEvent))
    )

    private val mutableHeaderState = MutableStateFlow(CollectionHeaderUiState())
    val headerState = mutableHeaderState.asStateFlow()

    override val screenRoute: String
        get() = "collection"

    /**
     * Holds the section ids already reported. It is cleared on each display rebuild, so carousels
     * are reported again after a reload.
     */
    private val trackedCarousels = mutableListOf<Any?>()

    override fun onStart() {
        topBarProvider.setScreen(collectionScreen)
        initShareContent()
        // The previous download collector is cancelled inside this call, so repeated starts do not
        // stack collectors.
        observeAndUpdateDownloadState()
        super.onStart()
    }

    /**
     * Only the share collector is cancelled here; the download collector keeps running until the
     * next start or until the view model scope ends.
     */
    override fun onStop() {
        super.onStop()
        shareJob?.cancel()
        shareJob = null
    }

    /**
     * The fresh loading state replaces the whole UI state, which drops any download state until
     * the success state or the download collector sets it again.
     */
    private fun fetchCollection(isPullToRefresh: Boolean = false) {
        mutableState.update {
            DeepUiState(RefreshState.LoadingState(callback = ::handleScreenEvent, isPullToRefresh = isPullToRefresh))
        }
        viewModelScope.launch {
            val collectionState = getCollectionUseCase.execute(collectionScreen.collectionPath)
            // A null result from the use case is treated as a failed load.
            if (collectionState == null) {
                mutableState.update {
                    DeepUiState(RefreshState.ErrorState(callback = ::handleScreenEvent))
                }
                return@launch
            }
            // The response must be assigned before the display and tracking steps, because both
            // read this field rather than the local value.
            response = collectionState
            collectionState.cacheMarkers()
            updateDisplayState()
            onResponseLoaded()
        }
    }

    /**
     * Only the markers present on the response are cached; a null marker is skipped.
     */
    private fun CollectionResponse.cacheMarkers() {
        markerPiano?.let {
            markerCacheRepository.cacheMarkerPiano(it)
        }
        marker?.let {
            markerCacheRepository.cacheMarker(it)
        }
    }

    private fun initShareContent() {
        shareJob = viewModelScope.launch {
            ShareUtils.shareEvents.asFlow().collect {
                // The tracking event is sent for every share event, even when no response has
                // loaded yet. The share sheet opens only when a response exists.
                sendEventUseCase.sendEvent(TrackingEvent.ShareIcon(response?.markerPiano))
                val shareResponse = response ?: return@collect
                navigator.openShare(
                    title = shareResponse.title,
                    subtitle = shareResponse.subtitle,
                    description = resourcesProvider.getFormattedStringArgs(StringIds.SHARE_TEXT, shareResponse.title, shareResponse.subtitle),
                    shareUrl = shareResponse.shareUrl
                )
            }
        }
    }

    private fun observeAndUpdateDownloadState() {
        downloadJob?.cancel()
        downloadJob = viewModelScope.launch {
            downloadState.collect { videosState ->
                mutableState.update { it.copy(downloadState = videosState) }
            }
        }
    }

    fun handleScreenEvent(screenEvent: ScreenEvent)  {
        // Refresh is the only event handled; its pull-to-refresh flag is passed through to the
        // loading state.
        when (screenEvent) {
            is ScreenEvent.Refresh -> fetchCollection(isPullToRefresh = screenEvent.isPullToRefresh)
        }
    }

    /**
     * Read from the store once, on first use, and reused for every later tracking event.
     */
    private val deeplinkId: String? by lazy { deeplinkStore.getDeeplink() }

    private fun onResponseLoaded() {
        trackTemplateOnLoad()
        trackWithMICS()
    }

    fun openSection(sectionId: Int, sectionType: String) {
        // A section must match both its id and its origin type. With no match, nothing is saved
        // and no navigation happens.
        sections.find { it.sectionId == sectionId && it.originType == sectionType }?.let {
            saveDeepPageContentUseCase.saveSection(it)
            navigator.openDeepSection(
                sectionId = sectionId,
                sectionTitle = it.title,
                sectionSubtitle = it.subtitle.orEmpty(),
                sectionType = sectionType
            )
        }
    }

    fun trackScreenView() {
        interstitialScreenTracker.onScreenSelected("CollectionScreen")
    }

    fun trackVisibleSection(carouselUiState: HomeSection<*>) {
        viewModelScope.launch {
            // This check-then-add sends one slider event per section id until the list is cleared.
            // The section title fills both event arguments.
            if (!trackedCarousels.contains(carouselUiState.sectionId)) {
                trackedCarousels.add(carouselUiState.sectionId)
                sendEventUseCase.sendEvent(ScreenTrackingEvent.SliderEvent(carouselUiState.title, carouselUiState.title))
            }
        }
    }

    /**
     * Does nothing when no response is loaded. The header is updated before the top bar because
     * the top bar reads its title from the header state.
     */
    fun updateDisplayState() {
        viewModelScope.launch {
            val currentResponse = response ?: return@launch
            trackedCarousels.clear()
            mutableHeaderState.update {
                mutableHeaderState.value.copy(
                    metaDataUiState = collectionHeaderMapper.map(currentResponse),
                    title = currentResponse.title,
                    subtitle = currentResponse.subtitle,
                    path = currentResponse.path
                )
            }
            updateTopBar()
            mutableState.update {
                DeepUiState(
                    refreshState = RefreshState.SuccessState(
                        homeCarouselMapper.map(currentResponse.sections, navigator = navigator),
                        callback = ::handleScreenEvent,
                    ),
                    downloadState = getDownloadedVideosState()
                )
            }
        }
    }

    /**
     * Empty until a response loads, which makes section lookups before that find nothing.
     */
    override val sections: List<BannerSection> get() = response?.sections.orEmpty()

    private fun trackTemplateOnLoad() {
        val markerPiano = response?.markerPiano ?: return
        trackTemplatePage(markerPiano)
    }

    private fun trackTemplatePage(markerPiano: MarkerPiano) {
        viewModelScope.launch {
            // When there is no deeplink, null is passed as the additional properties. Otherwise
            // the source parameters extracted from the deeplink are added to the marker.
            val piano = markerPiano.withAdditionalProperties(deeplinkId?.let { UrlUtils.extractSourceParams(it) })
            val templatePageEvent = TemplatePageEvent(markerPiano = piano)
            sendEventUseCase.sendTemplatePage(templatePageEvent)
        }
    }

    private fun trackWithMICS() {
        viewModelScope.launch {
            // Missing values fall back to an empty deeplink string and the empty marker, so this
            // event is still sent.
            val event = Screen.Page.CollectionPage(
                deeplink = deeplinkId ?: "",
                title = collectionScreen.label,
                markerPiano = response?.markerPiano ?: MarkerPiano.Companion.empty
            )
            sendEventUseCase.execute(event)
        }
    }

    private fun updateTopBar() {
        val title = mutableHeaderState.value.title
        // For example, when visible is true the title is shown on a dark background; when it is
        // false the title is hidden over a transparent background.
        topBarProvider.updateTopBar(
            title = title,
            showBackButton = true,
            isTitleVisible = visible,
            backgroundMode = if (visible) BackgroundMode.DARK else BackgroundMode.TRANSPARENT
        )
    }

    fun onVisibilityChanged(isVisible: Boolean) {
        visible = isVisible
        updateTopBar()
    }

    companion object
}
