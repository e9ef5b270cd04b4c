/*
 * Drives a sub-category screen by loading its page from the path in the navigation route and
 * exposing loading, error or success state to the UI. Collecting `state` starts `refreshContent`,
 * which fetches the page on the default dispatcher. On success it sends tracking markers, updates
 * the top bar and header, and maps the handled sections into carousels. Download states from the
 * base class flow into the same `uiMutableState` from `init`. The top bar and header are pushed
 * separately, through `topBarProvider` and `headerUiState`.
 */
package fr.telrobex.yatta.presentation.presenter.subcategory

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import fr.telrobex.common.provider.DispatcherProvider
import fr.telrobex.tracking.models.MarkerPiano
import fr.telrobex.tracking.models.WithMarker
import fr.telrobex.yatta.data.tracking.InterstitialScreenTracker
import fr.telrobex.yatta.design.mobile.newdesign.components.category.CategoryType
import fr.telrobex.yatta.design.mobile.newdesign.components.topbar.TopBarState
import fr.telrobex.yatta.domain.analytics.TrackingEvent
import fr.telrobex.yatta.domain.analytics.interactor.SendEventUseCase
import fr.telrobex.yatta.domain.category.mapper.CategoryTypeMapper
import fr.telrobex.yatta.domain.section.Section
import fr.telrobex.yatta.domain.subcategory.SubCategoryUseCase
import fr.telrobex.yatta.navigation.AppNavigationScreen
import fr.telrobex.yatta.navigation.NavigatorTypeSafe
import fr.telrobex.yatta.presentation.common.ScreenEvent
import fr.telrobex.yatta.presentation.delegate.DownloadActionDelegate
import fr.telrobex.yatta.presentation.newui.TopBarProvider
import fr.telrobex.yatta.presentation.presenter.common.BaseViewModel
import fr.telrobex.yatta.presentation.presenter.home.PageContentScreenUIState
import fr.telrobex.yatta.presentation.presenter.home.PageUiState
import fr.telrobex.yatta.presentation.utils.createRefreshAction
import fr.telrobex.yatta.presentation.utils.ResourcesProvider
import fr.telrobex.yatta.presentation.view.fragment.player.mapper.DownloadStateMapper
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

class SubCategoryViewModel(
    private val subCategoryUseCase: SubCategoryUseCase,
    private val carouselMapper: SubCategoryCarouselMapper,
    navigator: NavigatorTypeSafe,
    private val topBarProvider: TopBarProvider,
    private val interstitialScreenTracker: InterstitialScreenTracker,
    savedStateHandle: SavedStateHandle,
    private val categoryTypeMapper: CategoryTypeMapper,
    downloadActionDelegate: DownloadActionDelegate,
    downloadStateMapper: DownloadStateMapper,
    private val sendEventUseCase: SendEventUseCase,
    resourcesProvider: ResourcesProvider,
    dispatcherProvider: DispatcherProvider,
) : BaseViewModel(
    downloadActionDelegate,
    sendEventUseCase,
    downloadStateMapper,
    navigator,
    resourcesProvider,
) {

    /**
     * Stays null until a page loads, so `pageSections` falls back to an empty list and
     * `updateDisplayState` does nothing before then.
     */
    private var sections: List<Section>? = null

    /**
     * Decodes the typed route arguments from the saved state, which supplies `subCategoryPath` and
     * is passed to the top bar on each `onStart`.
     */
    val arguments = savedStateHandle.toRoute<AppNavigationScreen.SubCategoryScreen>()

    private val subCategoryPath = arguments.subCategoryPath

    /**
     * Starts from the mapping of the sub-category path; after a successful load it is replaced by
     * the mapping of the page's parent URL.
     */
    private val headerMutableState =
        MutableStateFlow(categoryTypeMapper.map(subCategoryPath))
    val headerUiState: StateFlow<CategoryType> = headerMutableState.asStateFlow()

    private val uiMutableState =
        MutableStateFlow(PageContentScreenUIState(pageUiState = PageUiState.Loading(createRefreshAction(::handleScreenEvent))))
    /**
     * `stateIn` needs its own initial value because subscribers read it before the upstream flow
     * has emitted anything.
     */
    val state: StateFlow<PageContentScreenUIState> = uiMutableState
        .onStart {
            // Runs each time the shared upstream restarts. With `WhileSubscribed(5000)`, a screen
            // that returns 3 s after its last collector left keeps the loaded content, but one
            // returning after 6 s triggers a fresh load.
            refreshContent()
        }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = PageContentScreenUIState(pageUiState = PageUiState.Loading(createRefreshAction(::handleScreenEvent)))
        )
    private val defaultDispatcher = dispatcherProvider.default


    companion object {
        const val PAGE_PROVENANCE = "Sous_categorie"
    }

    var subCategoryLabel = ""
        private set
    private var isTopBarTitleVisible = false

    init {

        viewModelScope.launch {
            // Copies only `downloadUiStates`, so the page content already shown is kept while
            // download progress changes.
            downloadState.collect { downloadedVideosState ->
                uiMutableState.update {
                    it.copy(
                        downloadUiStates = downloadedVideosState,
                    )
                }
            }
        }

    }

    private fun refreshContent(pullToRefresh: Boolean = false) {
        viewModelScope.launch(defaultDispatcher) {
            // Builds a new state object, so every field except `pageUiState` takes its constructor
            // default until `updateDisplayState` fills `downloadUiStates` again.
            uiMutableState.update {
                PageContentScreenUIState(
                    pageUiState = PageUiState.Loading(
                        createRefreshAction(::handleScreenEvent),
                        isPullToRefresh = pullToRefresh
                    )
                )
            }
            val page = subCategoryUseCase.getSubCategoryPage(subCategoryPath)
            // A null page becomes an Error state that still carries a refresh action, so the user
            // can retry.
            if (page != null) {
                // Tracking runs in its own coroutine, so the rest of this load does not wait for
                // it.
                sendPianoMarker(page.markerPiano)
                // Set before `updateTopBar`, which reads this label as the title.
                subCategoryLabel = page.label
                updateTopBar()
                sections = subCategoryUseCase.getHandledSection(page)
                headerMutableState.value = categoryTypeMapper.map(page.parentUrl)
                updateDisplayState()
            } else {
                uiMutableState.update {
                    PageContentScreenUIState(pageUiState = PageUiState.Error(createRefreshAction(::handleScreenEvent)))
                }
            }
        }
    }

    private fun sendPianoMarker(markerPiano: MarkerPiano?) {
        viewModelScope.launch {
            // A page without a marker sends neither the template page event nor the screen event.
            markerPiano?.let { marker ->
                sendEventUseCase.sendPianoTemplatePage(WithMarker.Default(marker))
                sendScreenTrackingEvent(marker)
            }
        }
    }

    private suspend fun sendScreenTrackingEvent(marker: MarkerPiano) {
        sendEventUseCase.execute(TrackingEvent.Screen.SubcategoryPage(marker))
    }

    override fun getPageProvenance() = PAGE_PROVENANCE

    override val pageSections get() = sections ?: emptyList()

    fun handleScreenEvent(screenEvent: ScreenEvent) {
        // `Refresh` is the only event handled here, and it passes its pull-to-refresh flag through
        // to the Loading state.
        when (screenEvent) {
            is ScreenEvent.Refresh -> refreshContent(screenEvent.isPullToRefresh)
        }
    }

    override fun onStart() {
        // Tells the top bar about this screen before the base class runs its own start logic.
        topBarProvider.onNewScreen(arguments)
        super.onStart()
    }
    fun trackInterstitialScreen() {
        interstitialScreenTracker.trackScreen("SubCatScreen")
    }

    suspend fun updateDisplayState() {
        // Keeps `downloadUiStates` current while swapping in the Success page with the mapped
        // carousels.
        sections?.let {
            val carousels = carouselMapper.mapCarousels(it)
            uiMutableState.update { currentState ->
                currentState.copy(
                    downloadUiStates = getDownloadedVideosState(),
                    pageUiState = PageUiState.Success(carousels, createRefreshAction(::handleScreenEvent)),
                )
            }
        }
    }

    /**
     * Uses a dark background while the title shows and a transparent one otherwise.
     */
    fun updateTopBar() {
        topBarProvider.updateTopBar(
            title = subCategoryLabel,
            visible = true,
            isTitleVisible = isTopBarTitleVisible,
            backgroundMode = if (isTopBarTitleVisible) TopBarState.BackgroundMode.DARK else TopBarState.BackgroundMode.TRANSPARENT,
        )
    }

    fun updateTopBarTitleVisibility(isVisible: Boolean) {
        // Stores the flag so that a later reload, which also calls `updateTopBar`, keeps the same
        // title visibility.
        isTopBarTitleVisible = isVisible
        updateTopBar()
    }
}
