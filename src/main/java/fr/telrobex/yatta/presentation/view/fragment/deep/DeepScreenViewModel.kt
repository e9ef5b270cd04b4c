/*
 * Runs a screen that shows one "deep" page section. It reads its arguments from the saved
 * navigation route and loads a single section through the deep page use case on the default
 * dispatcher. Loading, Success and Error states are published through one StateFlow. A Refresh
 * event resets the state to Loading and then fetches; a found section is cached in deepSections, a
 * Piano page event is requested, and the section is mapped to carousels. onStart notifies the top
 * bar and starts collecting download state into the same UI state.
 */
package fr.telrobex.yatta.presentation.view.fragment.deep

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import fr.telrobex.common.extensions.filterNotNullValues
import fr.telrobex.common.provider.DispatcherProvider
import fr.telrobex.tracking.models.PianoContextValuesWithProperties
import fr.telrobex.tracking.models.WithoutMarker
import fr.telrobex.yatta.domain.analytics.interactor.SendEventUseCase
import fr.telrobex.yatta.domain.common.MarkerCacheRepository
import fr.telrobex.yatta.domain.deep.GetDeepPageContentUseCase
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
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class DeepScreenViewModel(
    savedStateHandle: SavedStateHandle,
    private val topBarProvider: TopBarProvider,
    private val sendEventUseCase: SendEventUseCase,
    downloadActionDelegate: DownloadActionDelegate,
    downloadStateMapper: DownloadStateMapper,
    resourcesProvider: ResourcesProvider,
    private val deepPageUseCase: GetDeepPageContentUseCase,
    private val homeCarouselMapper: HomeCarouselMapper,
    private val markerCacheRepository: MarkerCacheRepository,
    navigator: NavigatorTypeSafe,
    dispatcherProvider: DispatcherProvider,
) : BaseViewModel(
    downloadActionDelegate = downloadActionDelegate,
    sendEventUseCase = sendEventUseCase,
    downloadStateMapper = downloadStateMapper,
    navigator = navigator,
    resourcesProvider = resourcesProvider
) {
    private val coroutineDispatcher = dispatcherProvider.default
    /**
     * Decoded from the SavedStateHandle as the typed DeepScreen route; its sliderId, sectionType
     * and deepLink drive the fetch.
     */
    val arguments = savedStateHandle.toRoute<AppNavigationScreen.DeepScreen>()

    /**
     * Starts in Loading with a refresh action that routes back to handleScreenEvent; within this
     * class, content is fetched only when a Refresh event arrives.
     */
    private val mutableState = MutableStateFlow(
        PageContentScreenUIState(
            pageUiState = PageUiState.Loading(
                refreshAction = createRefreshAction(this::handleScreenEvent),
            ),
        )
    )

    val displayState = mutableState.asStateFlow()

    /**
     * Null until the first successful load. A failed reload leaves the previous section here, so
     * pageSections still returns it.
     */
    private var deepSections: List<Section>? = null

    /**
     * Kept so observeDownloadState can tell whether a collector is already running.
     */
    private var downloadStateJob: Job? = null

    fun handleScreenEvent(screenEvent: ScreenEvent) = when (screenEvent) {
        is ScreenEvent.Refresh -> loadContent(screenEvent.isPullToRefresh)
    }

    private fun loadContent(isPullToRefresh: Boolean = false) {
        mutableState.update {
            // Replaces the whole state instead of copying it, so download states held so far are
            // not carried into the new Loading state.
            PageContentScreenUIState(
                pageUiState = PageUiState.Loading(
                    refreshAction = createRefreshAction(this::handleScreenEvent),
                    isPullToRefresh = isPullToRefresh,
                ),
            )
        }

        viewModelScope.launch(coroutineDispatcher) {
            // Falls back to the section type when no section id is set
            val pageId =
                arguments.sliderId.takeIf { it != 0 } ?: arguments.sectionType.toString()

            // A null result means nothing was found and leads to the Error state below.
            val pageSection = deepPageUseCase(
                id = pageId,
                url = arguments.deepLink,
            )

            pageSection?.let {
                // A section without a title is tracked with an empty string.
                sendPianoTemplatePage(it.title ?: "")
                deepSections = listOf(it)
                updateDisplayState()
            } ?: mutableState.update {
                PageContentScreenUIState(
                    pageUiState = PageUiState.Error(
                        refreshAction = createRefreshAction(this@DeepScreenViewModel::handleScreenEvent),
                    )
                )
            }
        }
    }

    /**
     * The top bar is notified and download collection starts before the base class handles the
     * start.
     */
    override fun onStart() {
        topBarProvider.onNewScreen(arguments)
        observeDownloadState()
        super.onStart()
    }

    fun sendPianoTemplatePage(sectionTitle: String) {
        viewModelScope.launch {
            // If no Piano marker is cached, no page event is sent.
            val pianoMarker = markerCacheRepository.markerPiano ?: return@launch
            // The marker's additional properties are passed on with their null values removed.
            val contentContext = WithoutMarker.WithAdditionalProperties(
                pianoFrontPageContextualProperties = PianoContextValuesWithProperties.SEE_ALL.getPagePropertiesFromValue(sectionTitle),
                frontAdditionalProperties = pianoMarker.additionalProperties?.filterNotNullValues()
            )
            sendEventUseCase.sendPianoTemplatePage(contentContext)
        }
    }

    private fun observeDownloadState() {
        // Repeated onStart calls do not add a second collector while the first is still active.
        if (downloadStateJob?.isActive == true) return
        downloadStateJob = viewModelScope.launch {
            // Each emission replaces only downloadUiStates, so the current Loading, Success or
            // Error page state is kept.
            downloadState.collect { downloadItems ->
                mutableState.update { it.copy(downloadUiStates = downloadItems) }
            }
        }
    }

    override fun getPageProvenance(): String = PAGE_PROVENANCE

    /**
     * Empty before the first successful load.
     */
    override val pageSections: List<Section> get() = deepSections.orEmpty()

    /**
     * Does nothing until a section has been loaded. Otherwise it rebuilds the Success state from
     * the cached sections and takes a fresh snapshot of downloaded videos.
     */
    suspend fun updateDisplayState() {
        val sections = deepSections ?: return
        mutableState.update { currentState ->
            currentState.copy(
                pageUiState = PageUiState.Success(
                    carouselUIState = homeCarouselMapper.mapCarousels(
                        sections = sections,
                        itemEventHandler = itemEventHandler,
                    ),
                    refreshAction = createRefreshAction(this@DeepScreenViewModel::handleScreenEvent)
                ),
                downloadUiStates = getDownloadedVideosState(),
            )
        }
    }

    companion object {
        /**
         * Returned by getPageProvenance to identify this screen.
         */
        private const val PAGE_PROVENANCE = "deep_page"
    }
}
