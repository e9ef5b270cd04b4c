/*
 * Loads one partner section, found by the path in its navigation route, and exposes it as a single
 * StateFlow of page UI state that goes from Loading to Error or Success. A Refresh screen event
 * starts the load on the default dispatcher. On success the response is stored, the top bar is
 * relabelled, carousel state is rebuilt and two tracking events are sent. A separate collector,
 * started from onStart, copies download states into the same flow, so both paths write through
 * update on one MutableStateFlow.
 */
package fr.telrobex.yatta.presentation.view.fragment.channel.partner.section

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import fr.telrobex.common.provider.DispatcherProvider
import fr.telrobex.tracking.models.MarkerPiano
import fr.telrobex.tracking.models.WithMarker
import fr.telrobex.yatta.domain.analytics.TrackingEvent
import fr.telrobex.yatta.domain.analytics.interactor.SendEventUseCase
import fr.telrobex.yatta.domain.channel.partner.section.GetPartnerSectionContentUseCase
import fr.telrobex.yatta.domain.channel.partner.section.PartnerSectionResponse
import fr.telrobex.yatta.domain.section.Section
import fr.telrobex.yatta.navigation.AppNavigationScreen
import fr.telrobex.yatta.navigation.NavigatorTypeSafe
import fr.telrobex.yatta.presentation.common.ScreenEvent
import fr.telrobex.yatta.presentation.delegate.DownloadActionDelegate
import fr.telrobex.yatta.presentation.newui.TopBarProvider
import fr.telrobex.yatta.presentation.presenter.common.BaseViewModel
import fr.telrobex.yatta.presentation.presenter.home.HomeCarouselMapper
import fr.telrobex.yatta.presentation.presenter.home.PageContentScreenUIState
import fr.telrobex.yatta.presentation.presenter.home.PageUiState
import fr.telrobex.yatta.presentation.utils.createRefreshAction
import fr.telrobex.yatta.presentation.utils.ResourcesProvider
import fr.telrobex.yatta.presentation.view.fragment.player.mapper.DownloadStateMapper
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Only the first four dependencies are kept as fields; the rest go only to BaseViewModel.
 */
class PartnerSectionScreenViewModel(
    savedStateHandle: SavedStateHandle,
    private val topBarProvider: TopBarProvider,
    private val getPartnerSectionContentUseCase: GetPartnerSectionContentUseCase,
    private val homeCarouselMapper: HomeCarouselMapper,
    private val sendEventUseCase: SendEventUseCase,
    downloadActionDelegate: DownloadActionDelegate,
    downloadStateMapper: DownloadStateMapper,
    resourcesProvider: ResourcesProvider,
    navigator: NavigatorTypeSafe,
    dispatcherProvider: DispatcherProvider
) : BaseViewModel(
    downloadActionDelegate,
    sendEventUseCase,
    downloadStateMapper,
    navigator,
    resourcesProvider
) {
    /**
     * Used only for the section fetch; every other launch runs on viewModelScope's own dispatcher.
     */
    private val coroutineDispatcher = dispatcherProvider.default

    /**
     * Decoded once at construction; its path is the argument of every fetch.
     */
    private val partnerSectionScreen =
        savedStateHandle.toRoute<AppNavigationScreen.PartnerSectionScreen>()
    /**
     * Stays null until the first successful fetch, and a failed fetch leaves the previous response
     * in place.
     */
    private var partnerSectionResponse: PartnerSectionResponse? = null
    /**
     * Kept so that repeated onStart calls do not start a second download collector.
     */
    private var downloadStateJob: Job? = null

    /**
     * Starts as Loading, but in this class nothing fetches until a Refresh event reaches
     * handleScreenEvent.
     */
    private val displayStateFlow: MutableStateFlow<PageContentScreenUIState> =
        MutableStateFlow(
            PageContentScreenUIState(
                pageUiState = PageUiState.Loading(
                    refreshAction = createRefreshAction(::handleScreenEvent)
                )
            )
        )

    val displayState: StateFlow<PageContentScreenUIState> = displayStateFlow.asStateFlow()

    override fun getPageProvenance(): String =
        PAGE_PROVENANCE

    /**
     * Holds zero sections before the first success and exactly one after it.
     */
    override val pageSections: List<Section>
        get() = listOfNotNull(partnerSectionResponse?.section)

    override fun onStart() {
        topBarProvider.onNewScreen(partnerSectionScreen)
        observeDownloadState()
        super.onStart()
    }

    fun handleScreenEvent(screenEvent: ScreenEvent) {
        when (screenEvent) {
            is ScreenEvent.Refresh -> refreshSection(screenEvent.isPullToRefresh)
        }
    }

    /**
     * The Loading state is built fresh, so fields not set here, such as downloadUiStates, fall
     * back to their defaults until the collector emits again or the success path fills them.
     */
    private fun refreshSection(isPullToRefresh: Boolean = false) {
        displayStateFlow.update {
            PageContentScreenUIState(
                pageUiState = PageUiState.Loading(
                    refreshAction = createRefreshAction(::handleScreenEvent),
                    isPullToRefresh = isPullToRefresh
                )
            )
        }

        viewModelScope.launch(coroutineDispatcher) {
            val response = getPartnerSectionContentUseCase(partnerSectionScreen.path)
            // A null response is treated as failure; the screen shows Error while the last stored
            // response still feeds pageSections.
            if (response == null) {
                displayStateFlow.update {
                    PageContentScreenUIState(
                        pageUiState = PageUiState.Error(
                            refreshAction = createRefreshAction(::handleScreenEvent)
                        )
                    )
                }
            } else {
                // Stored first, because updateDisplayState and sendPianoTemplatePage read this
                // field rather than the local value.
                partnerSectionResponse = response
                topBarProvider.updateTopBar(response.label, true)

                updateDisplayState()
                sendPianoTemplatePage()
                trackPartnerSectionPage(response.markerPiano)
            }
        }
    }

    /**
     * Does nothing when no response has been stored or the response carries no marker.
     */
    fun sendPianoTemplatePage() {
        viewModelScope.launch {
            partnerSectionResponse?.markerPiano?.let {
                sendEventUseCase.sendPianoTemplatePage(WithMarker.Default(it))
            }
        }
    }

    private fun observeDownloadState() {
        // Reached from onStart; a job that is still running is reused, while a finished or
        // cancelled one is replaced.
        if (downloadStateJob?.isActive == true) return
        downloadStateJob = viewModelScope.launch {
            downloadState.collect { downloadState ->
                displayStateFlow.update {
                    // copy keeps the current pageUiState and swaps only the download states.
                    it.copy(downloadUiStates = downloadState)
                }
            }
        }
    }

    /**
     * Does nothing before the first successful fetch; otherwise it replaces the whole state,
     * taking download states from getDownloadedVideosState.
     */
    suspend fun updateDisplayState() {
        partnerSectionResponse?.let { response ->
            displayStateFlow.update { pageContentState ->
                PageContentScreenUIState(
                    pageUiState = PageUiState.Success(
                        carouselUIState = homeCarouselMapper.mapCarousels(
                            sections = listOf(response.section),
                            itemEventHandler = itemEventHandler
                        ),
                        refreshAction = createRefreshAction(::handleScreenEvent)
                    ),
                    downloadUiStates = getDownloadedVideosState()
                )
            }
        }
    }

    private fun trackPartnerSectionPage(markerPiano: MarkerPiano?) {
        viewModelScope.launch {
            val event = TrackingEvent.Screen.PartnerSectionPage(
                markerPiano ?: MarkerPiano.empty
            )
            sendEventUseCase.execute(event)
        }
    }

    companion object {

        /**
         * Returned by getPageProvenance.
         */
        private const val PAGE_PROVENANCE = "partner_section_page"
    }
}
