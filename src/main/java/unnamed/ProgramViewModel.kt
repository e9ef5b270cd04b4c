/*
 * Drives a program detail screen: it loads the program named by the navigation route, keeps the
 * loaded program, its metadata, sections, filter and playable video in mutable fields, and derives
 * header and row states from them. A fetch stores these fields, builds the header, then rebuilds
 * rows, which in turn sends page and DMP tracking. Tab and season clicks change the selected index
 * or season on items that already sit in the current success state, then rebuild the rows from
 * them. A like, dislike or add whose result is null is kept as a pending action and replayed on
 * the next start if the user is logged in.
 */
package unnamed

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import fr.telrobex.common.domain.models.LikeDislikeDTO
import fr.telrobex.tracking.models.MarkerPiano
import fr.telrobex.tracking.models.TrackingEvent
import fr.telrobex.yatta.navigation.AppNavigationScreen
import fr.telrobex.yatta.navigation.NavigatorTypeSafe
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.koin.core.component.inject

/**
 * Download handling comes from the base class, which receives the download delegate, mapper, event
 * sender, navigator and resources, and this class exposes its sections to it.
 */
class ProgramViewModel(
    savedStateHandle: SavedStateHandle,
    private val programUseCase: ProgramUseCase,
    private val saveDeepPageContentUseCase: SaveDeepPageContentUseCase,
    private val getCTAProgram: GetCtaProgramUseCase,
    private val getPlayableVideoFromProgram: GetPlayableVideoFromProgramUseCase,
    private val getLikeDislikeUseCase: GetLikeDislikeUseCase,
    private val contentActionsDelegate: ContentActionsDelegate,
    private val programMapper: PlaylistRowsMapper,
    private val programHeaderMapper: ProgramHeaderMapper,
    private val topBarProvider: TopBarProvider,
    private val navigator: NavigatorTypeSafe,
    private val cmpWrapper: CmpWrapper,
    private val resourcesProvider: ResourceProvider,
    private val getCurrentEnvironmentUseCase: EnvironmentProvider<UserSession>,
    private val programCacheUseCase: ProgramMarkerCache,
    private val userRepository: UserRepository,
    private val proxyItemTransformer: ProxyItemTransformer,
    private val interstitialScreenTracker: ScreenCallback,
    private val getTerrificDataUseCase: GetTerrificDataUseCase,
    downloadActionDelegate: DownloadActionDelegate,
    downloadStateMapper: DownloadStateMapper,
    sendEventUseCase: SendEventUseCase,
) : BaseDownloadViewModel(downloadActionDelegate, sendEventUseCase, downloadStateMapper, navigator, resourcesProvider) {

    /**
     * Resolved through Koin rather than the constructor, and read only for the lazy deeplink
     * below.
     */
    private val config: DeeplinkStore by inject()

    private val programScreen = savedStateHandle.toRoute<AppNavigationScreen.ProgramScreen>()
    /**
     * Lazy, so it holds the last deeplink as it stood when the first page view was tracked.
     */
    private val programId by lazy { config.getLastDeeplink() }

    private val _state = MutableStateFlow(DeepUiState(RefreshState3.LoadingState(stableAction(::handleScreenEvent))))
    /**
     * Eagerly shared with the same loading value as the backing flow, so every write to _state
     * reaches collectors, and Refresh events from the UI reach handleScreenEvent.
     */
    val state: StateFlow<DeepUiState> = _state.stateIn(
        viewModelScope,
        SharingStarted.Eagerly,
        DeepUiState(RefreshState3.LoadingState(stableAction(::handleScreenEvent)))
    )

    private val _displayHeader = MutableStateFlow(HeaderUiState())
    val displayHeader: StateFlow<HeaderUiState> = _displayHeader.asStateFlow()

    private val _featured = MutableStateFlow<HomeSection.ProgramSeasons?>(null)
    val featured: StateFlow<HomeSection.ProgramSeasons?> = _featured.asStateFlow()

    /**
     * Empty until the first successful fetch sets currentSections.
     */
    override val sections: List<BannerSection> get() = currentSections ?: emptyList()

    private var currentSections: List<BannerSection>? = null
    private var currentProgram: ContentItem? = null
    private var currentProgramMetadata: ContentDto.Program? = null
    private var _selectedVideo: VideoState? = null
    private var _pageFilter: ProgramVideoFilter? = null
    private var isTitleVisible = false
    private var isVisible = false

    // Action to replay once the user is logged in
    private var pendingAction: MetaAction? = null
    private var shareJob: Job? = null
    private var downloadJob: Job? = null

    /**
     * For example, with base "show" and the tab row on index 0 while a program is cached, the name
     * is "show_episodes". Any other index gives "show_" plus the see-more label. With no tab row
     * in the state there is no suffix, and the name is the base alone.
     */
    private fun buildPageName(): String {
        val base = programCacheUseCase.getProgram()?.getPartnerPath().toTrackingName()
        val suffix = findEpisodeSection()?.let { episodeTab ->
            if (episodeTab.getSelectedIndex() == 0) {
                if (programCacheUseCase.getProgram() != null) "episodes" else "emissions"
            } else {
                TrackingLabel.SEE_MORE
            }
        }
        return suffix?.let { "${base}_${it}" } ?: base
    }

    /**
     * The share and download collectors start before the fetch. The fetch bypasses the loading
     * state, so content already shown is not replaced by a spinner when the screen returns.
     */
    override fun onStart() {
        topBarProvider.setCurrentScreen(programScreen)
        initShareContent()
        observeAndUpdateDownloadState()
        viewModelScope.launch {
            val result = userRepository.getUserState()
            // The pending action is cleared whether or not the user is logged in, so an action
            // that is still not logged in on this start is dropped rather than retried later.
            if (result.isLoggedIn) pendingAction?.let { performAction(it) }
            pendingAction = null
        }
        fetchPage(byPassLoading = true)
        super.onStart()
    }

    private fun initShareContent() {
        // Cancelled in onStop, so share events are only handled while the screen is started.
        shareJob = viewModelScope.launch {
            lv4.r(ShareUtils.shareEvents()).collect {
                // Share events that arrive before the first successful fetch are ignored.
                val program = currentProgram ?: return@collect
                sendEventUseCase.sendEvent(TrackingEvent.ShareEvent(program.getPath()))
                val title = resourcesProvider.getString(StringIds.shareTitle)
                val content = resourcesProvider.getString(StringIds.shareText)
                val subject = resourcesProvider.getFormattedString(StringIds.shareSubject, program.getPartnerPath() ?: "")
                val url = ShareUtils.buildShareUrl(program.slug ?: "", getCurrentEnvironmentUseCase().baseUrl)
                navigator.openShare(title, content, subject, url)
            }
        }
    }

    private fun observeAndUpdateDownloadState() {
        // Cancelling the previous collector keeps repeated onStart calls from stacking collectors.
        downloadJob?.cancel()
        downloadJob = viewModelScope.launch {
            downloadItemsFlow.collect { items ->
                _state.update { it.copy(downloadItems = items) }
            }
        }
    }

    override fun onStop() {
        shareJob?.cancel()
        shareJob = null
        super.onStop()
    }

    fun handleScreenEvent(screenEvent: ScreenEvent) {
        when (screenEvent) {
            is ScreenEvent.Refresh -> fetchPage(isPullToRefresh = screenEvent.isPullToRefresh)
        }
    }

    fun performAction(action: MetaAction) {
        when (action) {
            is MetaAction.Add -> addVideoToMyList(action)
            is MetaAction.Like -> likeVideo(action)
            is MetaAction.Dislike -> dislikeVideo(action)
        }
    }

    fun onClickButtonPlayback() {
        viewModelScope.launch {
            val video = _selectedVideo ?: return@launch
            // With no play button the label is empty. It is sent both cleaned, as the feature, and
            // raw, as the click value.
            val feature = displayHeader.value.playButton?.label ?: ""
            val event = AnalyticsEvent.ClickEvent(
                EventName.CLICK.value,
                mapOf(TrackingLabel.FEATURE.value to cleanTrackingLabel(feature), TrackingLabel.CLICK.value to feature),
                video.trackingContext
            )
            sendEventUseCase.sendEvent(event)
            navigator.openVideo(video)
        }
    }

    fun onDetailClick() {
        // Does nothing when the header has no CTA button.
        val ctaProgram = displayHeader.value.ctaButton ?: return
        navigator.openCustomTab(ctaProgram.link)
    }

    fun onBackFromDetail() {
        // Shows the featured seasons item and hides both the back navigation and the
        // always-visible title; onCloseDetail reverses both.
        _featured.value = findFeaturedItem()
        updateVisibility(isTitleVisible = false, isVisible = false)
    }

    fun onCloseDetail() {
        updateVisibility(isTitleVisible = true, isVisible = true)
        _featured.value = null
    }

    fun openSection(sectionId: Int, sectionType: String) {
        // Unknown section ids are ignored. The section is saved before navigating, and a null url
        // is passed as an empty string.
        val section = currentSections?.find { it.id == sectionId } ?: return
        saveDeepPageContentUseCase.execute(section)
        navigator.openDeepSection(section.id, section.title, section.url ?: "", sectionType)
    }

    fun updateUi(newSelectedSeason: SeasonItem) {
        viewModelScope.launch {
            // This mutates the seasons item held inside the current success state, and the rows
            // are then rebuilt from that mutated item.
            findFeaturedItem()?.setSelectedItem(newSelectedSeason)
            updateDisplayState()
            onCloseDetail()
        }
    }

    fun onTabClick(index: Int) {
        viewModelScope.launch {
            // Same mutate-then-rebuild pattern as updateUi, applied to the tab row's selected
            // index.
            findEpisodeSection()?.setSelectedIndex(index)
            updateDisplayState()
        }
    }

    private suspend fun renderTemplatePage(templatePage: TemplatePage) {
        sendEventUseCase.sendPage(templatePage)
    }

    fun trackScreenView() {
        interstitialScreenTracker.onScreenSelected("ProgramScreen")
    }

    fun updateDisplayState() {
        viewModelScope.launch {
            // Does nothing before the first successful fetch.
            val sections = currentSections ?: return@launch
            // The whole state is rebuilt, so any loading or pull-to-refresh flag is dropped.
            // Download items are re-read through getDownloadItems.
            _state.update {
                val episodeSection = findEpisodeSection()
                val rows = programMapper.buildRows(
                    sections,
                    getTerrificDataUseCase.execute(TerrificRequest.Program(currentProgramMetadata)),
                    episodeSection,
                    findFeaturedItem()
                )
                DeepUiState(RefreshState3.SuccessState(rows, stableAction(::handleScreenEvent)), getDownloadItems())
            }
            // A page view is tracked after every rebuild, including each tab click and season
            // change.
            trackPage(programCacheUseCase.getMarkerPiano())
        }
    }

    fun updateTopBar() {
        topBarProvider.update(
            title = currentProgramMetadata?.title ?: "",
            showBackNav = isVisible,
            alwaysVisible = isTitleVisible,
            initialBackgroundMode = if (isTitleVisible) AppBarState.BackgroundMode.DARK else AppBarState.BackgroundMode.TRANSPARENT
        )
    }

    fun updateVisibility(isTitleVisible: Boolean, isVisible: Boolean) {
        this.isTitleVisible = isTitleVisible
        this.isVisible = isVisible
        updateTopBar()
    }

    /**
     * Returns the first seasons item of the current state, or null unless the state is a success.
     */
    private fun findFeaturedItem(): HomeSection.ProgramSeasons? =
        (_state.value.carouselUiState as? RefreshState3.SuccessState)
            ?.items
            ?.filterIsInstance<HomeSection.ProgramSeasons>()
            ?.firstOrNull()

    private fun findEpisodeSection(): HomeSection.TabRow? =
        (_state.value.carouselUiState as? RefreshState3.SuccessState)
            ?.items
            ?.filterIsInstance<HomeSection.TabRow>()
            ?.firstOrNull()

    /**
     * A non-null favorite overrides the my-list lookup. A missing or unknown rating maps to NONE,
     * and the consent value is read at call time.
     */
    private suspend fun updateDisplayHeader(favorite: Boolean? = null, animateAction: MetaAction? = null) {
        val programItem = currentProgramMetadata ?: return
        val likeDislike: LikeDislikeDTO? = getLikeDislikeUseCase.execute(programItem.id)
        val likeStatus = VoteType.fromValue(likeDislike?.rating) ?: VoteType.NONE
        val isFav = favorite ?: contentActionsDelegate.isInMyList(programItem.id, ContentKind.PROGRAM)
        val isConsentGiven = cmpWrapper.getConsentState().value
        _displayHeader.value = programHeaderMapper.map(programItem, isFav, likeStatus, isConsentGiven, animateAction, _pageFilter)
    }

    private fun fetchPage(isPullToRefresh: Boolean = false, byPassLoading: Boolean = false): Job =
        viewModelScope.launch {
            if (!byPassLoading) {
                // The pull-to-refresh flag is carried into the loading state. When loading is
                // bypassed, the previous state stays until the result arrives.
                _state.update { DeepUiState(RefreshState3.LoadingState(stableAction(::handleScreenEvent), isPullToRefresh)) }
            }
            // The program path comes from the route, not from the deeplink store.
            when (val result = programUseCase.getProgram(programScreen.programPath)) {
                is ProgramResult.Error -> {
                    // An error replaces the whole state, including download items.
                    _state.value = DeepUiState(RefreshState3.ErrorState(stableAction(::handleScreenEvent)))
                }
                is ProgramResult.Success -> {
                    currentProgram = result.program
                    currentProgramMetadata = result.page.programItem
                    updateTopBar()
                    contentActionsDelegate.setContentPath(result.program.getPath())
                    currentSections = result.sections

                    // The filter and the playable video are only refreshed when the page has
                    // items; otherwise the values from a previous fetch remain.
                    result.page.items?.let { rawSections ->
                        _pageFilter = getCTAProgram.execute(result.page.programItem.id, rawSections, false)
                        val playable = getPlayableVideoFromProgram.execute(result.page.programItem.id, rawSections)
                        // A transformed item that is not a VideoState becomes null, which makes
                        // onClickButtonPlayback return without acting.
                        _selectedVideo = playable?.let { proxyItemTransformer.transform(it) } as? VideoState
                    }

                    // The header is built before the rows, and the row rebuild reads the sections
                    // stored just above.
                    updateDisplayHeader()
                    updateDisplayState()
                    saveProgram(result)
                }
            }
        }

    /**
     * Page info and marker are only overwritten when present, so earlier cached values survive
     * otherwise.
     */
    private fun saveProgram(result: ProgramResult.Success) {
        result.page.pageInfo?.let { programCacheUseCase.setPageInfo(it) }
        result.page.markerPiano?.let { programCacheUseCase.setMarkerPiano(it) }
        programCacheUseCase.setProgram(result.program)
    }

    private fun addVideoToMyList(action: MetaAction.Add) {
        viewModelScope.launch {
            val program = currentProgram ?: return@launch
            // Toggles the flag: a program already in my list gets isFavorite false.
            val isManage = contentActionsDelegate.isInMyList(program.getId(), ContentKind.PROGRAM)
            program.isFavorite = !isManage
            val success = contentActionsDelegate.addToMyList(program, programCacheUseCase.getMarkerPiano())
            // A null result is passed through, so the header falls back to the my-list lookup,
            // unlike like and dislike, which skip the header on null.
            updateDisplayHeader(success, action)
            if (success == null) {
                pendingAction = action
            }
        }
    }

    private fun likeVideo(action: MetaAction.Like) {
        viewModelScope.launch {
            val program = currentProgram ?: return@launch
            val liked = contentActionsDelegate.like(contentId = program.getId(), type = program.slug, isFavorite = false, marker = programCacheUseCase.getMarkerPiano())
            // A null result keeps the action for replay on the next start, and the header is left
            // unchanged.
            if (liked == null) pendingAction = action
            else updateDisplayHeader(animateAction = action)
        }
    }

    private fun dislikeVideo(action: MetaAction.Dislike) {
        viewModelScope.launch {
            val program = currentProgram ?: return@launch
            val type = program.slug
            val disliked = contentActionsDelegate.dislike(contentId = program.getId(), type = type, isFavorite = false, marker = programCacheUseCase.getMarkerPiano())
            // Same null handling as likeVideo.
            if (disliked == null) pendingAction = action else updateDisplayHeader(animateAction = action)
        }
    }

    override fun onCleared() {
        super.onCleared()
        // The content delegate is released after the base class clears.
        contentActionsDelegate.release()
    }

    fun getProgramScreen() = programScreen

    private fun trackPage(markerPiano: MarkerPiano?) {
        // Without a marker, neither the page view nor the DMP event is sent.
        if (markerPiano == null) return
        // Source parameters parsed from the last deeplink are added to the marker properties.
        val marker = markerPiano.withAdditionalProperties(extractSourceParams(programId))
        val page = PageEvent.View(
            PageType.PROGRAM.pageName(buildPageName()),
            marker.properties?.let { toTrackingProperties(it) }
        )
        viewModelScope.launch {
            renderTemplatePage(page)
        }
        trackWithDMP()
    }

    private fun trackWithDMP() {
        viewModelScope.launch {
            // Falls back to an empty marker when none is cached.
            val program = programCacheUseCase.getProgram() ?: return@launch
            val dmpEvent = Screen.Page.ProgramPage(
                nomplate = program.getTemplate(),
                program = program,
                markerPiano = programCacheUseCase.getMarkerPiano() ?: MarkerPiano.getEmpty()
            )
            sendEventUseCase.sendDmpEvent(dmpEvent)
        }
    }

    override val screenName: String
        get() = "Program"
}
