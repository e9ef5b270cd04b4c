/*
 * Backs the program screen: it reads the program route from the saved state and reloads content on
 * every onStart. It publishes three flows: page carousels, the metadata header and the open season
 * selector. Tab and season choices are kept inside the current Success carousel list. They are
 * read back through findTabRow and findSeasonsCarousel, so each rebuild keeps them. Bookmark, like
 * and dislike actions that return null are held in pendingAction and replayed on the next onStart
 * once the user is connected. Every display rebuild also sends page tracking built from the cached
 * Piano marker and the share URL's parameters.
 */
package fr.telrobex.yatta.presentation.presenter.program

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import fr.telrobex.cmp.CmpWrapper
import fr.telrobex.common.data.interactors.program.CTAProgramState
import fr.telrobex.common.data.interactors.program.GetCTAProgramUseCase
import fr.telrobex.common.domain.GetLikeDislikeUseCase
import fr.telrobex.common.domain.GetPlayableVideoFromProgramUseCase
import fr.telrobex.common.domain.Item
import fr.telrobex.common.extensions.buildParamsFromUrl
import fr.telrobex.common.extensions.filterNotNullValues
import fr.telrobex.common.provider.DispatcherProvider
import fr.telrobex.tracking.extensions.slugify
import fr.telrobex.tracking.models.AdditionalPropertiesKeys
import fr.telrobex.tracking.models.EventWithMarkerAndProperties
import fr.telrobex.tracking.models.MarkerPiano
import fr.telrobex.tracking.models.PianoContextValuesWithProperties
import fr.telrobex.tracking.models.PianoEventKeys
import fr.telrobex.tracking.models.TemplatePage
import fr.telrobex.tracking.models.WithoutMarker
import fr.telrobex.tracking.models.getCtaProgramFeature
import fr.telrobex.yatta.commonfeatures.environment.domain.GetCurrentEnvironmentUseCase
import fr.telrobex.yatta.data.tracking.InterstitialScreenTracker
import fr.telrobex.yatta.design.mobile.newdesign.components.carousel.CarouselUiState
import fr.telrobex.yatta.design.mobile.newdesign.components.common.metadata.MetaAction
import fr.telrobex.yatta.design.mobile.newdesign.components.model.MetaDataHeaderUiState
import fr.telrobex.yatta.design.mobile.newdesign.components.selecttrigger.SeasonUiState
import fr.telrobex.yatta.design.mobile.newdesign.components.topbar.TopBarState
import fr.telrobex.yatta.domain.analytics.TrackingEvent
import fr.telrobex.yatta.domain.analytics.interactor.SendEventUseCase
import fr.telrobex.yatta.domain.bookmarks.repository.BookmarkCategory
import fr.telrobex.yatta.domain.content.Video
import fr.telrobex.yatta.domain.deep.SaveDeepPageContentUseCase
import fr.telrobex.yatta.domain.program.Program
import fr.telrobex.yatta.domain.program.ProgramCacheUseCase
import fr.telrobex.yatta.domain.program.ProgramResult
import fr.telrobex.yatta.domain.program.ProgramUseCase
import fr.telrobex.yatta.domain.section.Section
import fr.telrobex.yatta.domain.section.mapper.ProxyItemTransformer
import fr.telrobex.yatta.domain.user.repository.UserRepository
import fr.telrobex.yatta.navigation.AppNavigationScreen
import fr.telrobex.yatta.navigation.NavigatorTypeSafe
import fr.telrobex.yatta.presentation.common.ScreenEvent
import fr.telrobex.yatta.presentation.delegate.ContentActionsDelegate
import fr.telrobex.yatta.presentation.delegate.DownloadActionDelegate
import fr.telrobex.yatta.presentation.delegate.LikeDislikeRating
import fr.telrobex.yatta.presentation.newui.DeeplinkStore
import fr.telrobex.yatta.presentation.newui.TopBarProvider
import fr.telrobex.yatta.presentation.presenter.common.BaseViewModel
import fr.telrobex.yatta.presentation.presenter.home.PageContentScreenUIState
import fr.telrobex.yatta.presentation.presenter.home.PageUiState
import fr.telrobex.yatta.presentation.presenter.program.mapper.ProgramHeaderMapper
import fr.telrobex.yatta.presentation.utils.createRefreshAction
import fr.telrobex.yatta.presentation.utils.ResourcesProvider
import fr.telrobex.yatta.presentation.view.common.ShareUtils
import fr.telrobex.yatta.presentation.view.environment.Environment
import fr.telrobex.yatta.presentation.view.fragment.player.mapper.DownloadStateMapper
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.koin.core.component.inject

class ProgramViewModel(
    savedStateHandle: SavedStateHandle,
    internal val programUseCase: ProgramUseCase,
    private val saveDeepPageContentUseCase: SaveDeepPageContentUseCase,
    internal val getCTAProgramUseCase: GetCTAProgramUseCase,
    internal val getPlayableVideoFromProgramUseCase: GetPlayableVideoFromProgramUseCase,
    private val getLikeDislikeUseCase: GetLikeDislikeUseCase,
    internal val contentActionsDelegate: ContentActionsDelegate,
    dispatcherProvider: DispatcherProvider,
    private val programMapper: ProgramCarouselMapper,
    private val programHeaderMapper: ProgramHeaderMapper,
    private val topBarProvider: TopBarProvider,
    internal val navigator: NavigatorTypeSafe,
    private val cmpWrapper: CmpWrapper,
    internal val resourcesProvider: ResourcesProvider,
    internal val getCurrentEnvironmentUseCase: GetCurrentEnvironmentUseCase<Environment>,
    private val programCacheUseCase: ProgramCacheUseCase,
    private val userRepository: UserRepository,
    internal val proxyItemTransformer: ProxyItemTransformer,
    private val interstitialScreenTracker: InterstitialScreenTracker,
    downloadActionDelegate: DownloadActionDelegate,
    downloadStateMapper: DownloadStateMapper,
    internal val sendEventUseCase: SendEventUseCase,
) : BaseViewModel(
    downloadActionDelegate,
    sendEventUseCase,
    downloadStateMapper,
    navigator,
    resourcesProvider
) {

    /**
     * Decoded once from the SavedStateHandle as the type-safe ProgramScreen route and also passed
     * to the top bar provider on each onStart.
     */
    val arguments: AppNavigationScreen.ProgramScreen = savedStateHandle.toRoute()
    /**
     * Bookmark, like and dislike actions read this program and silently do nothing while it is
     * null.
     */
    internal var program: Program? = null
    /**
     * The header mapping and the top bar title use this item, not program; updateFavoriteHeader
     * returns without change while it is null.
     */
    internal var programItem: Item.Program? = null
    internal var sections: List<Section>? = null
    /**
     * Playback clicks do nothing while no video is set.
     */
    internal var currentVideo: Video? = null
    internal var ctaProgramState: CTAProgramState? = null
    private val dispatcher: CoroutineDispatcher = dispatcherProvider.default
    /**
     * Holds the last header action whose delegate call returned null; onStart replays it only for
     * a connected user and then clears it either way.
     */
    private var pendingAction: MetaAction? = null
    private var titleIsVisible = false
    private var topBarIsVisible = false

    private val deeplinkStore: DeeplinkStore by inject()

    /**
     * Starts in Loading with a refresh action that routes back into handleScreenEvent, so retrying
     * from the loading state triggers a non-bypassed reload.
     */
    internal val pageContentState = MutableStateFlow(
        PageContentScreenUIState(
            PageUiState.Loading(createRefreshAction(::handleScreenEvent))
        )
    )

    /**
     * Shared eagerly from creation with the same Loading value, so collectors get a value before
     * the first load finishes.
     */
    val displayState: StateFlow<PageContentScreenUIState> = pageContentState.stateIn(
        viewModelScope,
        SharingStarted.Eagerly,
        PageContentScreenUIState(
            PageUiState.Loading(createRefreshAction(::handleScreenEvent))
        )
    )

    /**
     * Replaced as a whole by updateFavoriteHeader; its button and interactive card values are also
     * read back by the playback and card click handlers.
     */
    private val headerState = MutableStateFlow(MetaDataHeaderUiState())
    val headerUiState: StateFlow<MetaDataHeaderUiState> = headerState.asStateFlow()

    /**
     * Gives the base class an empty list instead of null before sections are loaded.
     */
    override val pageSections: List<Section> get() = sections ?: emptyList()
    override fun getPageProvenance(): String = PAGE_PROVENANCE

    private var shareJob: Job? = null
    private var downloadJob: Job? = null
    /**
     * Non-null only while the season selector sheet is open: onSeasonSelectorClicked fills it and
     * onSeasonSelectorClosed resets it to null.
     */
    private val seasonSelectorState = MutableStateFlow<CarouselUiState.ProgramSeasons?>(null)
    val seasonSelector: StateFlow<CarouselUiState.ProgramSeasons?> = seasonSelectorState.asStateFlow()

    /**
     * Launches on the default dispatcher and hands off to the loadProgram overload taking
     * skipLoading and isRefreshing; onStart passes byPassLoading true, refresh events pass false.
     */
    private fun loadProgram(isPullToRefresh: Boolean = false, byPassLoading: Boolean = false) =
        viewModelScope.launch(dispatcher) {
            loadProgram(skipLoading = byPassLoading, isRefreshing = isPullToRefresh)
        }

    /**
     * Markers are stored only when present, so a result without them leaves the earlier cached
     * markers in place, while the program itself is always overwritten.
     */
    internal fun cacheProgramResult(result: ProgramResult.Success) {
        result.page.marker?.let { programCacheUseCase.setMarker(it) }
        result.page.markerPiano?.let { programCacheUseCase.setMarkerPiano(it) }
        programCacheUseCase.setProgram(result.content)
    }

    /**
     * Mutates selectedSeason on the carousel object held in the current Success state, then
     * rebuilds so the mapper receives that updated object, and finally closes the selector and
     * restores the top bar.
     */
    fun updateUi(newSelectedSeason: SeasonUiState) {
        viewModelScope.launch(dispatcher) {
            findSeasonsCarousel()?.selectedSeason = newSelectedSeason
            updateDisplayState()
            onSeasonSelectorClosed()
        }
    }


    /**
     * The feature property is derived from the playback button's current title, with an empty
     * string when there is no button; the click event is sent before navigating so it carries this
     * screen's video marker.
     */
    fun onClickButtonPlayback() {
        viewModelScope.launch {
            currentVideo?.let { video ->
                val markerPiano = video.markerPiano

                val currentState = headerUiState.value
                val policyTitle = currentState.buttonPlaybackUiState?.title.orEmpty()
                val feature = getCtaProgramFeature(policyTitle)

                val event = EventWithMarkerAndProperties.Default(
                    event = PianoEventKeys.CLICK.value,
                    pianoFrontAdditionalProperties = mapOf(
                        AdditionalPropertiesKeys.FEATURE.value to feature,
                        AdditionalPropertiesKeys.CLICK.value to policyTitle
                    ),
                    markerPiano = markerPiano
                )

                sendEventUseCase.sendPianoEvent(event)
                navigator.openVideo(video)
            }
        }
    }

    /**
     * Opens the card URL only when the header currently has an interactive card.
     */
    fun onInteractiveCardClicked() {
        headerUiState.value.interactiveCardUiState?.let {
            navigator.openCustomTab(it.url)
        }
    }


    /**
     * Matches on headlineId; an unknown id returns without saving or navigating. The section is
     * saved before navigation so the deep page can read it.
     */
    fun onSeeAllClicked(sectionId: Int, sectionType: String?) {
        val sectionSelected = sections?.firstOrNull { it.headlineId == sectionId } ?: return
        saveDeepPageContentUseCase(sectionSelected)

        navigator.openDeepSection(
            sectionSelected.headlineId,
            sectionSelected.link,
            sectionSelected.title.orEmpty(),
            sectionType
        )
    }

    /**
     * Does nothing until sections exist. It rebuilds the whole state as Success, passing the
     * current tab row and seasons carousel to the mapper so selections survive the rebuild. Each
     * call, including tab and season changes, also sends page tracking.
     */
    fun updateDisplayState() {
        viewModelScope.launch {
            val currentSections = sections ?: return@launch
            pageContentState.update {
                PageContentScreenUIState(
                    pageUiState = PageUiState.Success(
                        carouselUIState = programMapper.map(
                            sections = currentSections,
                            currentTabRow = findTabRow(),
                            programSeasons = findSeasonsCarousel()
                        ),
                        refreshAction = createRefreshAction(::handleScreenEvent)
                    ),
                    downloadUiStates = getDownloadedVideosState()
                )
            }
            trackProgramPage(programCacheUseCase.getMarkerPiano())
        }
    }

    /**
     * No tracking is sent without a cached Piano marker. The share URL's parameters are merged
     * into the marker's additional properties, and null values are dropped before they become
     * front properties.
     */
    private fun trackProgramPage(markerPiano: MarkerPiano?) {
        markerPiano?.let {
            val updatedMarker = markerPiano.withAdditionalProperties(
                shareUrl.buildParamsFromUrl()
            )
            val templatePage = WithoutMarker.WithAdditionalProperties(
                pianoFrontPageContextualProperties = PianoContextValuesWithProperties.PROGRAM.getPagePropertiesFromValue(
                    buildPageSlug()
                ),
                frontAdditionalProperties = updatedMarker.additionalProperties?.filterNotNullValues()
            )

            viewModelScope.launch {
                sendTemplatePage(templatePage)
            }
            sendProgramScreenEvent()
        }
    }

    /**
     * Sent only when a program is cached; a missing marker falls back to MarkerPiano.empty instead
     * of skipping the event.
     */
    private fun sendProgramScreenEvent() {
        viewModelScope.launch {
            programCacheUseCase.getProgram()?.let {
                sendEventUseCase.execute(
                    TrackingEvent.Screen.ProgramPage(
                        deepLink = it.programLink,
                        program = it,
                        markerPiano = programCacheUseCase.getMarkerPiano() ?: MarkerPiano.empty,
                    )
                )
            }
        }
    }

    // Slugified program label, suffixed with the selected tab when a tab row is shown
    private fun buildPageSlug(): String {
        // When a tab row exists, the suffix is episodesSlugPart for index 0 with a cached program,
        // emissionsSlugPart for index 0 without one, and moreSlugPart for any other index.
        val programName = programCacheUseCase.getProgram()?.label.slugify()
        val selectedSlugTab = findTabRow()?.let {
            if (it.selectedTabIndex == 0)
                if (programCacheUseCase.getProgram() != null) episodesSlugPart
                else emissionsSlugPart
            else moreSlugPart
        }

        // For example, a slug "my_show" with tab index 2 selected gives "my_show_voir_plus"; with
        // no tab row the bare slug is returned.
        return if (selectedSlugTab != null) "$programName${"_"}$selectedSlugTab" else programName
    }

    /**
     * Reads from the latest state only; returns null while loading or when no tab row carousel
     * exists, and the first match wins if several do.
     */
    private fun findTabRow(): CarouselUiState.TabRow? =
        (pageContentState.value.pageUiState as? PageUiState.Success)?.carouselUIState
            ?.filterIsInstance<CarouselUiState.TabRow>()
            ?.firstOrNull()

    /**
     * Returns the live object from the current Success state, which is why updateUi and
     * onSeasonSelectorClicked see the same instance the mapper later receives.
     */
    private fun findSeasonsCarousel(): CarouselUiState.ProgramSeasons? =
        (pageContentState.value.pageUiState as? PageUiState.Success)
            ?.carouselUIState
            ?.filterIsInstance<CarouselUiState.ProgramSeasons>()
            ?.firstOrNull()

    private suspend fun sendTemplatePage(templatePage: TemplatePage) {
        sendEventUseCase.sendPianoTemplatePage(templatePage)
    }

    private fun initShareContent() {
        // This is relaunched on each onStart and cancelled in onStop. Each share request of the top
        // bar opens the program's share sheet (ShareProgramCollector).
        shareJob =
            viewModelScope.launch(dispatcher) {
                // distinctUntilChanged ignores a repeated identical share value, so the same
                // request does not open the sheet twice in a row.
                ShareUtils.shareContent
                    .distinctUntilChanged()
                    .collect(ShareProgramCollector(this@ProgramViewModel))
            }
    }


    override fun onCleared() {
        super.onCleared()
        // Clears the delegate after the base class so its own resources are released with this
        // ViewModel.
        contentActionsDelegate.onCleared()
    }

    /**
     * Stores both flags before pushing, because updateTopBar reads them from fields rather than
     * parameters.
     */
    fun updateTopBarVisibility(isTitleVisible: Boolean, isVisible: Boolean) {
        titleIsVisible = isTitleVisible
        topBarIsVisible = isVisible
        updateTopBar()
    }

    /**
     * The background is DARK whenever the title is visible and TRANSPARENT otherwise, and the
     * title is empty until programItem is set.
     */
    fun updateTopBar() {
        topBarProvider.updateTopBar(
            title = programItem?.label.orEmpty(),
            visible = this.topBarIsVisible,
            isTitleVisible = this.titleIsVisible,
            backgroundMode =
                if (titleIsVisible) TopBarState.BackgroundMode.DARK
                else TopBarState.BackgroundMode.TRANSPARENT
        )
    }

    /**
     * Read from the deeplink store on first use and kept for this ViewModel's lifetime, so later
     * store changes are not seen.
     */
    private val shareUrl by lazy { deeplinkStore.getString() }

    /**
     * Order matters: the top bar is told about this screen first, share and download collectors
     * start, the pending action is resolved in its own coroutine, and then content reloads without
     * the loading state.
     */
    override fun onStart() {
        topBarProvider.onNewScreen(arguments)
        initShareContent()
        observeDownloadState()
        viewModelScope.launch {
            val userInfo = userRepository.getUserInfo()
            if (userInfo.isConnected) {
                // Replaying goes through onActionClick, so a replay that again returns null stores
                // the action anew after this coroutine has cleared it.
                pendingAction?.let { onActionClick(it) }
            }
            pendingAction = null
        }
        loadProgram(byPassLoading = true)
        super.onStart()
    }

    /**
     * Only the share collector stops here; the download collector keeps running until the next
     * observeDownloadState call or ViewModel clearing.
     */
    override fun onStop() {
        shareJob?.cancel()
        shareJob = null
        super.onStop()
    }

    private fun observeDownloadState() {
        // Cancelling first keeps a single download collector across repeated onStart calls.
        downloadJob?.cancel()
        downloadJob = viewModelScope.launch(dispatcher) {
            // The emitted state is not used directly; each emission recomputes the download states
            // from the base class and replaces only that field.
            downloadState.collect { state ->
                pageContentState.update {
                    it.copy(downloadUiStates = getDownloadedVideosState())
                }
            }
        }
    }

    fun onTabClick(index: Int) {
        viewModelScope.launch(dispatcher) {
            // Changes the index on the live tab row object before rebuilding, so the mapper and
            // the page slug both see the new tab.
            findTabRow()?.selectedTabIndex = index
            updateDisplayState()
        }
    }

    fun handleScreenEvent(screenEvent: ScreenEvent) {
        when (screenEvent) {
            is ScreenEvent.Refresh -> loadProgram(
                screenEvent.isPullToRefresh,
                false
            )
        }
    }

    /**
     * Only bookmark, like and dislike are handled here; any other action is ignored.
     */
    fun onActionClick(action: MetaAction) {
        when (action) {
            is MetaAction.AddToMyList -> handleAddToMyList(action)
            is MetaAction.Like -> handleLike(action)
            is MetaAction.DisLike -> handleDisLike(action)
            else -> Unit
        }
    }

    private fun handleAddToMyList(addToMyListAction: MetaAction.AddToMyList) {
        viewModelScope.launch(dispatcher) {
            val selectedProgram = program ?: return@launch
            val inMyList = contentActionsDelegate.isInMyList(
                selectedProgram.id,
                BookmarkCategory.PROGRAM
            )
            // The flag is set to the opposite of the current membership before the call, so the
            // delegate receives the toggled state.
            selectedProgram.isBookmarked = !inMyList
            val result = contentActionsDelegate.addToMyList(
                selectedProgram,
                programCacheUseCase.getMarkerPiano()
            )
            // The delegate result is used as the header's membership; when it is null,
            // updateFavoriteHeader queries membership again and the action is kept for replay.
            updateFavoriteHeader(isMyList = result , animateAction = addToMyListAction)
            if (result == null) pendingAction = addToMyListAction
        }
    }

    private fun handleLike(likeAction: MetaAction.Like) {
        viewModelScope.launch(dispatcher) {
            val selectedProgram = program ?: return@launch
            val result = contentActionsDelegate.like(
                contentId = selectedProgram.id,
                programPath = selectedProgram.code,
                isVideo = false,
                markerPiano = programCacheUseCase.getMarkerPiano()
            )
            // A null result keeps the action pending and leaves the header unchanged; otherwise
            // the header is refreshed with the like animation.
            if (result == null) {
                pendingAction = likeAction
            } else {
                updateFavoriteHeader(animateAction = likeAction)
            }
        }
    }

    private fun handleDisLike(disLikeAction: MetaAction.DisLike) {
        viewModelScope.launch(dispatcher) {
            val selectedProgram = program ?: return@launch
            val result = contentActionsDelegate.dislike(
                contentId = selectedProgram.id,
                programPath = selectedProgram.code,
                isVideo = false,
                markerPiano = programCacheUseCase.getMarkerPiano()
            )
            // Mirrors handleLike: only a non-null result refreshes the header, here with the
            // dislike animation.
            if (result == null) {
                pendingAction = disLikeAction
            } else {
                updateFavoriteHeader(animateAction = disLikeAction)
            }
        }
    }

    /**
     * Builds the whole header from programItem, the fetched rating, bookmark state, current
     * consent and the CTA state, replacing the previous header.
     */
    internal suspend fun updateFavoriteHeader(isMyList: Boolean? = null , animateAction: MetaAction? = null) {
        val selectedProgram = programItem ?: return
        val countLike = getLikeDislikeUseCase(selectedProgram.id)
        // A missing count or an unknown rating value both map to LikeDislikeRating.NONE.
        val rating = LikeDislikeRating.fromValue(countLike?.rating) ?: LikeDislikeRating.NONE
        // An explicit isMyList skips the extra membership lookup.
        val isInMyList =
            isMyList ?: contentActionsDelegate.isInMyList(
                selectedProgram.id,
                BookmarkCategory.PROGRAM
            )
        headerState.value = programHeaderMapper.map(
            program = selectedProgram,
            isInMyList = isInMyList,
            rating = rating,
            consentState = cmpWrapper.consentState.value,
            animateAction=animateAction,
            ctaProgramState = ctaProgramState
        )
    }

    /**
     * Snapshots the current seasons carousel into the selector flow and hides the whole top bar
     * while the sheet is open.
     */
    fun onSeasonSelectorClicked() {
        seasonSelectorState.value = findSeasonsCarousel()
        updateTopBarVisibility(isTitleVisible = false, isVisible = false)
    }

    /**
     * Restores a visible bar with its title, which also switches the background to DARK, before
     * clearing the selector.
     */
    fun onSeasonSelectorClosed() {
        updateTopBarVisibility(isTitleVisible = true, isVisible = true)
        seasonSelectorState.value = null
    }

    fun trackInterstitialScreen() {
        // Reports a fixed screen name on each call, independent of the loaded program.
        interstitialScreenTracker.trackScreen("ProgramScreen")
    }

    /**
     * The slug parts are fixed tab suffixes joined to the program slug with an underscore in
     * buildPageSlug.
     */
    companion object {
        const val PAGE_PROVENANCE = "Program"
        private const val episodesSlugPart = "episodes"
        private const val emissionsSlugPart = "emissions"
        private const val moreSlugPart = "voir_plus"
    }
}
