/*
 * Drives one sub-category screen from the route held in the saved state. When the state flow is
 * first collected it launches fetchPage, which shows a loading state, loads the page, and sends
 * tracking. It then sets the title and top bar, loads sub-categories and maps them into a carousel
 * success state. Separately, download state from the base class is copied into the same UI state
 * for the view model's whole life. Visibility changes only touch the top bar.
 */
package unnamed

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import fr.telrobex.tracking.models.MarkerPiano
import fr.telrobex.yatta.navigation.AppNavigationScreen
import fr.telrobex.yatta.navigation.NavigatorTypeSafe
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class SubCategoryViewModel(
    private val subCategoryUseCase: SubCategoryUseCase,
    private val subCategoryCarouselMapper: SubCategoryCarouselMapper,
    navigator: NavigatorTypeSafe,
    private val topBarProvider: TopBarViewModel,
    private val interstitialScreenTracker: ScreenCallback,
    savedStateHandle: SavedStateHandle,
    private val categoryTypeMapper: CategoryTypeMapper,
    downloadActionDelegate: TrackingHelper,
    downloadStateMapper: ScreenState,
    sendEventUseCase: SendEventUseCase,
    resourcesProvider: ResourceProvider,
) : BaseDownloadViewModel(
    downloadActionDelegate,
    sendEventUseCase,
    downloadStateMapper,
    navigator,
    resourcesProvider,
) {
    private val route = savedStateHandle.toRoute<AppNavigationScreen.SubCategoryScreen>()
    private val categoryId = route.subCategoryPath
    /**
     * Starts from the route's path, then is replaced by the page's parent URL once the page loads.
     */
    private val _pageState = MutableStateFlow(categoryTypeMapper.toTab(categoryId))
    val pageState = _pageState.asStateFlow()

    private val _state =
        MutableStateFlow(DeepUiState(RefreshState3.LoadingState(wrapCallback(::handleScreenEvent))))
    /**
     * onStart runs whenever stateIn begins collecting. WhileSubscribed(5000) keeps the upstream
     * alive for 5 seconds after the last subscriber leaves, so a quick resubscribe does not
     * refetch, but a later one fetches again.
     */
    val state = _state
        .onStart { fetchPage() }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = DeepUiState(refreshState = RefreshState3.LoadingState(wrapCallback(::handleScreenEvent))),
        )

    private var visible = false

    var title = ""
        private set

    private var subCategories: List<BannerSection>? = null

    /**
     * Registers this route with the top bar before the base class's onStart runs.
     */
    override fun onStart() {
        topBarProvider.setScreen(route)

        super.onStart()
    }

    fun handleScreenEvent(screenEvent: ScreenEvent) {
        when (screenEvent) {
            is ScreenEvent.Refresh -> fetchPage(refresh = screenEvent.forceRefresh)
        }
    }

    fun trackScreenView() {
        interstitialScreenTracker.onScreenSelected("SubCatScreen")
    }

    override val sections: List<BannerSection>
        get() = subCategories ?: emptyList()

    override val screenRoute: String
        get() = "Sous_categorie"

    /**
     * Keeps downloadState in the UI state current for as long as viewModelScope lives, without
     * touching refreshState.
     */
    init {
        viewModelScope.launch {
            downloadState.collect { downloadState ->
                _state.value = _state.value.copy(downloadState = downloadState)
            }
        }
    }

    suspend fun updateDisplayState() {
        // Does nothing until a page load has stored sub-categories.
        val subCategories = subCategories ?: return
        val carousel = subCategoryCarouselMapper.toCarousel(subCategories)

        _state.update {
            it.copy(
                refreshState = RefreshState3.SuccessState(
                    screenState = carousel,
                    onRetry = wrapCallback(::handleScreenEvent),
                ),
                downloadState = getDownloadedVideosState(),
            )
        }
    }

    /**
     * Visibility drives both the bottom bar and the background: when visible, the bar is shown and
     * the background is DARK, otherwise it is TRANSPARENT.
     */
    fun updateTopBar() {
        topBarProvider.updateTopBar(
            title = title,
            shouldDisplayTitle = true,
            shouldDisplayBottomBar = visible,
            backgroundMode = if (visible) AppBarState.BackgroundMode.DARK else AppBarState.BackgroundMode.TRANSPARENT,
        )
    }

    fun setVisible(isVisible: Boolean) {
        visible = isVisible
        updateTopBar()
    }

    /**
     * Each call replaces the whole UI state with a loading one, so downloadState falls back to its
     * default until updateDisplayState refills it.
     */
    private fun fetchPage(refresh: Boolean = false) {
        viewModelScope.launch {
            _state.update {
                DeepUiState(
                    refreshState = RefreshState3.LoadingState(
                        wrapCallback(::handleScreenEvent),
                        refresh = refresh,
                    ),
                )
            }

            // A null page ends in an error state, leaving the previous title and sub-categories as
            // they were.
            val page = subCategoryUseCase.loadPage(categoryId)
                ?: return@launch _state.update {
                    DeepUiState(
                        refreshState = RefreshState3.ErrorState(
                            wrapCallback(::handleScreenEvent),
                        ),
                    )
                }
            // Tracking runs in its own coroutine, so it does not delay building the screen.
            trackTemplatePage(page.markerPiano)

            title = page.label
            updateTopBar()

            subCategories = subCategoryUseCase.loadSubCategories(page)
            _pageState.value = categoryTypeMapper.toTab(page.parentUrl)
            updateDisplayState()
        }
    }

    private fun trackTemplatePage(markerPiano: MarkerPiano?) {
        viewModelScope.launch {
            // A page without a marker sends no events, and when there is one, the template event
            // is sent before the sub-category page event.
            markerPiano ?: return@launch
            sendEventUseCase.sendTemplatePage(TemplateEvent(markerPiano))
            sendTrackingEvent(markerPiano)
        }
    }

    private suspend fun sendTrackingEvent(markerPiano: MarkerPiano) {
        sendEventUseCase.execute(Screen.Page.SubcategoryPage(markerPiano))
    }

    companion object
}
