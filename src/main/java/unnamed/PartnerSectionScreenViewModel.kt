/*
 * Drives a partner section screen: it reads the section path from the navigation route, loads that
 * section's content and publishes a DeepUiState through a state flow. Each state carries
 * handleScreenEvent as its callback, so a Refresh event sets a loading state, fetches the page,
 * and then sets either an error state or a success state with mapped carousels, followed by two
 * tracking events. Download state from the base class is merged into the same flow by one
 * collector started in onStart. currentPage is shared between fetching, display and tracking, so
 * those methods act only after a fetch has succeeded.
 */
package unnamed

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import fr.telrobex.tracking.models.MarkerPiano
import fr.telrobex.yatta.navigation.AppNavigationScreen
import fr.telrobex.yatta.navigation.NavigatorTypeSafe
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class PartnerSectionScreenViewModel(
    savedStateHandle: SavedStateHandle,
    private val topBarProvider: TopBarViewModel,
    private val getPartnerSectionContentUseCase: GetPartnerSectionContentUseCase,
    private val homeCarouselMapper: HomeCarouselMapper,
    sendEventUseCase: SendEventUseCase,
    downloadActionDelegate: TrackingHelper,
    downloadStateMapper: ScreenState,
    resourcesProvider: ResourceProvider,
    navigator: NavigatorTypeSafe,
) : BaseDownloadViewModel(
    downloadActionDelegate,
    sendEventUseCase,
    downloadStateMapper,
    navigator,
    resourcesProvider,
) {


    /**
     * The route is decoded once, at construction; its partnerSectionPath is the only input to the
     * content fetch.
     */
    private val currentRoute: AppNavigationScreen.PartnerSectionScreen = savedStateHandle.toRoute<AppNavigationScreen.PartnerSectionScreen>()

    /**
     * The initial loading state already carries handleScreenEvent as its callback, so a Refresh
     * event can start the first fetch.
     */
    private val _screenState = MutableStateFlow(
        DeepUiState(
            refreshState = RefreshState3.LoadingState(
                onEvent = ::handleScreenEvent
            )
        )
    )
    private val screenState = _screenState.asStateFlow()

    /**
     * Holds the last successfully fetched page; a later failed fetch leaves it unchanged.
     */
    private var currentPage: PartnerSectionContent? = null
    private var downloadStateJob: Job? = null

    override fun getScreenRoute(): String = SCREEN_ROUTE

    override fun onStart() {
        topBarProvider.setScreen(currentRoute)
        observeAndUpdateDownloadState()
        super.onStart()
    }

    private fun observeAndUpdateDownloadState() {
        // Keeps repeated onStart calls from starting a second collector; once the job has finished
        // or been cancelled, a new one can start.
        if (downloadStateJob?.isActive == true) return
        downloadStateJob = viewModelScope.launch {
            // Only the downloadState field is replaced, so the current refresh state is kept.
            downloadState.collect { downloadStateUi ->
                _screenState.update { partnerSectionState ->
                    partnerSectionState.copy(downloadState = downloadStateUi)
                }
            }
        }
    }
    /**
     * Empty until a fetch succeeds, then a one-element list with the page's section.
     */
    override fun getSections(): List<Section> {
        return currentPage?.let {
            listOf(it.section)
        }.orEmpty()
    }

    private fun trackWithMICS(piano: MarkerPiano?) {
            viewModelScope.launch {
                // A null marker is replaced with MarkerPiano.empty(), so a page event is still
                // sent.
                sendEventUseCase.execute(TrackingEvent.Mics.Page(piano ?: MarkerPiano.empty()))
            }
    }

    /**
     * Sends a template page event using the current page's marker, if available.
     *
     * This method retrieves the markerPiano from the currentPage and dispatches a piano template page
     * using a coroutine within the ViewModel's scope.
     */
    fun sendPianoTemplatePage() {
        viewModelScope.launch {
            currentPage?.markerPiano?.let { metric ->
                sendEventUseCase.sendTemplatePage(PianoEvent.TemplatePage(metric))
            }
        }
    }

    fun getScreenState() = screenState

    fun handleScreenEvent(screenEvent: ScreenEvent) {
        when(screenEvent) {
            is ScreenEvent.Refresh -> fetchPage(screenEvent.isPullToRefresh)
        }
    }

    /**
     * Handles reloading the content of the Partner Section Page by setting a loading state and fetching
     * the page again using the provided route path.
     */
    private fun fetchPage(isPullToRefresh: Boolean) {
        // Replaces the whole state, which drops the previous downloadState until the collector's
        // next emission or a successful fetch sets it again.
        _screenState.update {
            DeepUiState(
                refreshState = RefreshState3.LoadingState(
                    onEvent = ::handleScreenEvent,
                    isPullToRefresh = isPullToRefresh
                )
            )
        }
        viewModelScope.launch {
            val page = getPartnerSectionContentUseCase(currentRoute.partnerSectionPath)
            // On failure currentPage is not cleared, so getSections and sendPianoTemplatePage
            // still use the previous page, if there is one.
            if (page == null) {
                _screenState.update {
                    DeepUiState(
                        refreshState = RefreshState3.ErrorState(onEvent = ::handleScreenEvent)
                    )
                }
            } else {
                currentPage = page
                topBarProvider.updateTopBar(
                    title = page.title,
                    visible = true
                )
                // currentPage must be set before this call, which returns early on null, and
                // before sendPianoTemplatePage, which reads it inside its own coroutine.
                updateDisplayState()
                sendPianoTemplatePage()
                trackWithMICS(piano = page.markerPiano)
            }
        }
    }

    /**
     * Updates the display state of the partner section page.
     *
     * Does nothing while [currentPage] is null. Otherwise, it sets a success state holding the carousel
     * mapped from the page's section, together with the current download state.
     */
    suspend fun updateDisplayState() {
        val page = currentPage ?: return
        // The lambda ignores currentState and builds a fresh state, with downloadState taken from
        // getDownloadedVideosState.
        _screenState.update { currentState ->
            DeepUiState(
                refreshState = RefreshState3.SuccessState(
                    sections = homeCarouselMapper.map(listOf(page.section), navigator = navigator),
                    onEvent = ::handleScreenEvent
                ),
                downloadState = getDownloadedVideosState()
            )
        }
    }

    companion object {
        /**
         * Returned by getScreenRoute.
         */
        const val SCREEN_ROUTE = "partner_section_page"
    }

}
