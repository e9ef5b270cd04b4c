/*
 * A view model for a video player screen that reads its route from saved state and loads the
 * content at that route's position once its page state starts being collected. If the content is
 * live it navigates to the live route; otherwise it fetches the player page and publishes the
 * display state, sections and tabs through one MutableStateFlow. currentVideo is the shared state
 * most methods read: applyPageState and onVideoChangedListener set it, and updateUi does nothing
 * until it is set. User actions run in viewModelScope through contentActionsDelegate. A like,
 * dislike or list call that returns null is kept as pendingAction and replayed in onStart if the
 * user is connected. One-shot events go out through a SharedFlow.
 */
package unnamed

import androidx.annotation.VisibleForTesting
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import fr.telrobex.player.ads.AdsConfig
import fr.telrobex.tracking.models.MarkerPiano
import fr.telrobex.tracking.models.TrackingEvent
import fr.telrobex.yatta.navigation.AppNavigationScreen
import fr.telrobex.yatta.navigation.NavigatorTypeSafe
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.koin.core.component.inject

/**
 * sendEventUseCase and downloadActionDelegate are plain constructor parameters, not properties, so
 * the methods below that use them resolve to members inherited from BaseDownloadViewModel.
 */
class PlayerViewModel(
    // --- Use cases & providers ---
    private val getVideoUseCase: GetVideoUseCase,
    private val navigator: NavigatorTypeSafe,
    private val getCurrentEnvironmentUseCase: EnvironmentProvider<UserSession>,
    private val playerVideoViewModel: PlayerVideoViewModel,
    private val videoPlayerHelper: PlayerConsentConfigurator,
    private val npsViewModel: NpsViewModel,
    private val topBarProvider: TopBarProvider,
    private val videoHeaderMapper: VideoHeaderMapper,
    private val playerBodyMapper: PlayerBodyMapper,
    private val contentActionsDelegate: ContentActionsDelegate,
    private val hasUserInterestsUseCase: HasUserInterestsUseCase,
    private val userRepository: UserRepository,
    private val getLikeDislikeUseCase: GetLikeDislikeUseCase,
    private val cmpWrapper: CmpWrapper,
    private val videoContentRepository: VideoContentRepository,
    private val pianoTracker: PianoTracker2,
    private val getTerrificData: GetTerrificData,
    downloadActionDelegate: DownloadActionDelegate,
    downloadStateMapper: DownloadStateMapper,
    sendEventUseCase: SendEventUseCase,
    resourcesProvider: ResourcesProvider,
    savedStateHandle: SavedStateHandle
) : BaseDownloadViewModel(
    downloadActionDelegate,
    sendEventUseCase,
    downloadStateMapper,
    navigator,
    resourcesProvider
) {

    /**
     * Koin resolves these three lazily on first access, not at construction.
     */
    private val configProvider: ConfigProvider by inject()
    private val trackingProvider: TrackingProvider by inject()
    private val flagProvider: FlagProvider by inject()
    /**
     * The decoded route's position is the key for every content and page fetch below.
     */
    private val playerRoute = savedStateHandle.toRoute<AppNavigationScreen.PlayerScreen>()
    /**
     * Lazy, so the page id is read once, on the first page fetch, and reused on every refetch.
     */
    private val pageId by lazy { trackingProvider.getPageId() }

    // ---- UI State ----
    private val _uiState = MutableStateFlow(PageUiState())

    // The page is fetched when the state starts being collected
    val pageUiState: StateFlow<PageUiState> = _uiState.asStateFlow()
        .onStart {
            // This runs each time sharing starts, not only once. WhileSubscribed(5000) stops the
            // upstream 5 seconds after the last collector leaves, so collecting again after that
            // refetches the page; the interests collector still running is kept. A gap under 5
            // seconds keeps the current state.
            fetchPlayerPage()
            // hasInterests reuses a still-active job, so repeated starts never stack a second
            // interests collector.
            hasInterests()
        }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), PageUiState())

    // ---- Internal state ----
    private var currentVideo: Video3? = null
    /**
     * Set from the fetched page's sections; it feeds both the sections override and the tab body
     * mapper.
     */
    private var interests: Set<Section> = emptySet()
    /**
     * Stays null until a fetch has resolved the content; it is passed to the body mapper on every
     * tab rebuild.
     */
    private var playbackSource: PlaybackSource? = null
    /**
     * With no replay or buffer, an event emitted while nothing collects is dropped.
     */
    private val _uiEvents = MutableSharedFlow<UiEvent>()
    val uiEvents: SharedFlow<UiEvent> = _uiEvents.asSharedFlow()
    private var shareContentJob: Job? = null
    private var downloadObserverJob: Job? = null
    private var interestsJob: Job? = null
    /**
     * Holds at most one action; a later failed action replaces an earlier one.
     */
    private var pendingAction: PlayerAction? = null

    val playerScreen get() = playerRoute
    val videoData get() = getVideoUseCase.get()
    override val sections: List<Section>
        get() = interests.toList()

    override val screenName: String
        get() = "player"

    fun getAdsEnvironment(): AdsConfig.ENV = getCurrentEnvironmentUseCase.getEnvironment()

    // ---- Navigation infos ----

    fun onBackClick() = navigator.navigateBack()
    fun onInfoClick() = navigator.openInfo()
    /**
     * Tracking is launched in a coroutine, so navigation does not wait for it, and the tracking is
     * skipped if no video is loaded yet.
     */
    fun onLogInClick() {
        trackLogInClickWithPiano()
        navigator.navigateToLogin()
    }

    fun onSignUpClick() {
        trackSignUpClickWithPiano()
        navigator.navigateToSignUp()
    }

    // ---- Lifecycle ----
    override fun onStart() {
        // The top bar is set first so it reflects this route before any async work starts.
        topBarProvider.setScreen(playerRoute)
        initShareContent()
        initDownloadObserver()
        viewModelScope.launch {
            flagProvider.load()
            // The pending action is replayed only after flags load and only for a connected user.
            // It is cleared afterwards in every case, so a disconnected user loses it at this
            // start.
            if (isUserConnected()) pendingAction?.let {
                handleAction(it)
            }
            pendingAction = null
        }
        super.onStart()
    }

    override fun onStop() {
        // Only the share job is cancelled on stop; the download observer keeps running, and its
        // guard prevents a duplicate on the next start.
        shareContentJob?.cancel()
        shareContentJob = null
        super.onStop()
    }

    @VisibleForTesting
    fun initShareContent() {
        // An active job is kept, so calling this twice does not start two collectors.
        if (shareContentJob?.isActive == true) return
        shareContentJob = viewModelScope.launch {
            ShareUtils.shareEvents().distinctUntilChanged().collect {}
        }
    }

    private fun initDownloadObserver() {
        if (downloadObserverJob?.isActive == true) return
        downloadObserverJob = viewModelScope.launch {
            getDownloadState().collect {}
        }
    }

    /**
     * Returns the running interests job if it is active; otherwise launches a new collector and
     * stores it.
     */
    private fun hasInterests(): Job =
        interestsJob?.takeIf { it.isActive } ?: viewModelScope.launch {
            hasUserInterestsUseCase().collect {}
        }.also { interestsJob = it }

    // --- Actions utilisateur / analytics ---
    private suspend fun isUserConnected(): Boolean = userRepository.getUser().isConnected

    fun handleAction(action: PlayerAction) {
        when (action) {
            is PlayerAction.Add -> addVideoToMyList(action)
            is PlayerAction.Like -> likeVideo(action)
            is PlayerAction.Dislike -> dislikeVideo(action)
            is PlayerAction.Download -> downloadVideo()
            is PlayerAction.Cta -> openCta(action.ctaConfig)
        }
    }

    /**
     * A null result from the delegate means the like did not happen, so the action is kept for
     * replay at the next start.
     */
    private fun likeVideo(action: PlayerAction.Like) {
        viewModelScope.launch {
            val video = currentVideo ?: return@launch
            val result = contentActionsDelegate.like(
                id = video.id,
                duration = video.duration,
                tracksDataModel = video.markerPiano
            )
            if (result == null) pendingAction = action
            else updateUi(clickedAction = action)
        }
    }

    private fun addVideoToMyList(action: PlayerAction.Add) {
        viewModelScope.launch {
            val video = currentVideo ?: return@launch
            // The flag is set to the inverse of current membership before toggling. For example, a
            // video already in the list gets isFavorite false.
            val isInMyList = contentActionsDelegate.isInMyList(video.id, VideoKind.VIDEO)
            video.isFavorite = !isInMyList
            val result = contentActionsDelegate.toggleMyList(video, currentVideo?.markerPiano)
            // updateUi runs even when result is null; then itemAdded is null and the online path
            // queries list membership itself.
            updateUi(result, action)
            if (result == null) pendingAction = action
        }
    }

    private fun dislikeVideo(action: PlayerAction.Dislike) {
        viewModelScope.launch {
            val video = currentVideo ?: return@launch
            val result = contentActionsDelegate.dislike(
                id = video.id,
                duration = video.duration,
                tracksDataModel = video.markerPiano
            )
            if (result == null) pendingAction = action
            else updateUi(clickedAction = action)
        }
    }

    /**
     * Does nothing when no video is loaded.
     */
    private fun downloadVideo() {
        currentVideo?.let { video ->
            viewModelScope.launch {
                contentActionsDelegate.download(video)
            }
        }
    }

    /**
     * Every CTA leads to the event results page read from config.
     */
    private fun openCta(cta: NewCtaConfig) {
        viewModelScope.launch {
            goToEventResults()
        }
    }

    // --- UI updates ---
    private suspend fun updateUi(itemAdded: Boolean? = null, clickedAction: PlayerAction? = null) {
        // No video means no header to map, so the state is left unchanged.
        val video = currentVideo ?: return
        // Offline videos skip the rating, list and consent lookups and are always shown as
        // Downloaded, with an empty id if downloadId is null.
        if (!video.isOffline) {
            updateUiWithOnlineVideo(video, itemAdded, clickedAction)
            return
        }
        _uiState.update {
            it.copy(
                metaDataUiState = videoHeaderMapper.map(
                    video,
                    downloadUiState = CardUiState(
                        id = video.downloadId ?: "",
                        downloadState = DownloadState.Downloaded
                    )
                ),
                tabContent = buildTabContent()
            )
        }
    }

    private suspend fun updateUiWithOnlineVideo(
        video: Video3,
        itemAdded: Boolean?,
        action: PlayerAction?
    ) {
        // A missing rating or an unknown value maps to LikeStatus.NONE.
        val status = LikeStatus.fromValue(getLikeDislikeUseCase(video.id)?.rating) ?: LikeStatus.NONE
        // An explicit itemAdded from a toggle takes precedence over asking the delegate again.
        val isFavorite = itemAdded ?: contentActionsDelegate.isInMyList(video.id, VideoKind.VIDEO)
        val downloadUiStates = getDownloadUiStates()
        // Falls back to a default CardUiState when no download entry matches the current video's
        // downloadId.
        val downloadUiState = downloadUiStates.firstOrNull { it.id == currentVideo?.downloadId } ?: CardUiState()
        // Consent is read as the flow's current value at this moment, not observed.
        val isConsentAccepted = cmpWrapper.consentAccepted.value

        _uiState.update {
            it.copy(
                metaDataUiState = videoHeaderMapper.map(video, isConsentAccepted, status, isFavorite, downloadUiState, action),
                tabContent = buildTabContent(),
                downloadUiStates = downloadUiStates
            )
        }
    }

    /**
     * Callers that pass no index, such as updateUi and updateDisplayState, reset the selected tab
     * to 0 and replace any tab chosen through onTabClick.
     */
    private fun buildTabContent(selectedTabIndex: Int = 0): ContentDisplayState {
        val bodyItems = playerBodyMapper.map(
            interests,
            selectedTabIndex,
            downloadActionDelegate::onDownloadClick,
            playbackSource
        )

        return ContentDisplayState(
            bodyUiState = bodyItems,
            emptyUiState = ActionItem()
        )
    }

    fun onTabClick(index: Int) {
        viewModelScope.launch {
            _uiState.update { it.copy(tabContent = buildTabContent(index)) }
        }
    }

    fun onLoginSuccessful() {
        viewModelScope.launch {
            _uiEvents.emit(UiEvent.ShowInterestsDialog)
        }
    }

    /**
     * The click is tracked before the user lookup. A connected user gets the interests dialog;
     * anyone else is sent to sign in.
     */
    fun onUpdateCategoriesClick() {
        viewModelScope.launch {
            sendEventUseCase(
                TrackingEvent.ClickEvent(
                    "choisir_vos_categories_preferees",
                    "bloc_centre_interet_incitatif",
                    "slider_mes_categories"
                )
            )
            val isUserSubscribed = userRepository.getUser().isConnected
            if (isUserSubscribed) _uiEvents.emit(UiEvent.ShowInterestsDialog)
            else _uiEvents.emit(UiEvent.GoToSignIn)
        }
    }

    /**
     * An equal video is ignored, so reporting the same video again triggers no UI rebuild.
     */
    fun onVideoChangedListener(video: Video3) {
        if (currentVideo == video) return
        currentVideo = video
        viewModelScope.launch {
            updateUi()
        }
    }

    fun setTopBarVisibility(isVisible: Boolean) {
        // With no current video, the top bar gets an empty title.
        topBarProvider.update(currentVideo?.title.orEmpty(), isVisible)
    }

    // --- Player helpers ---
    fun bindVideoView(videoView: PlayerVideoView) {
        videoView.setup(playerVideoViewModel, npsViewModel, videoPlayerHelper)
    }

    suspend fun trackPianoMarker(markerPiano: MarkerPiano) {
        sendEventUseCase(TrackingEvent.ContentAddedEvent(markerPiano))
    }

    fun updateDisplayState() {
        viewModelScope.launch {
            _uiState.update { it.copy(tabContent = buildTabContent()) }
        }
    }

    /**
     * When config has no URL, nothing opens and only an error is logged.
     */
    private suspend fun goToEventResults() {
        val customTabUrl = configProvider.getEventResultsUrl()
        if (customTabUrl != null) {
            navigator.openBrowser(customTabUrl)
        } else {
            Logger2.error("Error when launching browser")
        }
    }

    // --- Data fetch ---
    private suspend fun redirectToLive(content: RawItem): Boolean {
        // Content is fetched again by the route position, and playbackSource is recomputed from
        // it.
        val rawItem = videoContentRepository.getContent(playerRoute.position)
        playbackSource = getTerrificData(TerrificSource.Content(rawItem))
        // Three content kinds can carry a live route. Flux exposes a nullable isLive, so only an
        // explicit true counts.
        val route = when {
            rawItem is RawItem.Video && rawItem.isLive -> rawItem.liveRoute
            rawItem is RawItem.Unitaire && rawItem.isLive -> rawItem.liveRoute
            rawItem is RawItem.Flux && rawItem.isLive == true -> rawItem.liveRoute
            else -> null
        }
        // Returns true only after navigating, which tells fetchPlayerPage to stop.
        return if (route != null) {
            navigator.navigate(
                route,
                navOptions = NavigationStyle.Screen(
                    transition = NavigationStyle.Transition.Slide(
                        NavigationStyle.Transition.Slide.Direction.FromBottom
                    )
                )
            )
            true
        } else {
            false
        }
    }

    /**
     * Without a current video or its marker, no event is sent.
     */
    private fun trackLogInClickWithPiano() {
        viewModelScope.launch {
            val video = currentVideo ?: return@launch
            val tracksData = video.markerPiano ?: return@launch

            sendEventUseCase(
                AnalyticsEvent2.DefaultEvent(
                    type = ClickType.CLICK.value,
                    params = buildPianoParams(PianoKey.SIGN_IN),
                    tracksData = tracksData
                )
            )
        }
    }

    private fun trackSignUpClickWithPiano() {
        viewModelScope.launch {
            val video = currentVideo ?: return@launch
            val tracksData = video.markerPiano ?: return@launch

            sendEventUseCase(
                AnalyticsEvent2.DefaultEvent(
                    type = ClickType.CLICK.value,
                    params = buildPianoParams(PianoKey.SIGN_UP),
                    tracksData = tracksData
                )
            )
        }
    }

    /**
     * Example: with SIGN_IN the map holds the FEATURE entry set to PLAYER_LOGIN_MESSAGE, plus the
     * CLICK key mapped to SIGN_IN's value.
     */
    @VisibleForTesting
    fun buildPianoParams(pianoKey: PianoKey): Map<String, Any> = loginMessageParams().toMutableMap().apply {
        put(TrackingKey.CLICK.value, pianoKey.value)
    }

    private fun loginMessageParams(): Map<String, Any> = mapOf(
        TrackingKey.FEATURE.value to TrackingKey.PLAYER_LOGIN_MESSAGE.value
    )

    /**
     * Order: show Loading, resolve content and playback source, maybe redirect, fetch the page,
     * configure the player with the user's email (empty if null) and visitor id, store sections,
     * then apply the state.
     */
    fun fetchPlayerPage() {
        viewModelScope.launch {
            _uiState.update { it.copy(displayState = DisplayState.Loading) }
            val rawItem = videoContentRepository.getContent(playerRoute.position)
            playbackSource = getTerrificData(TerrificSource.Content(rawItem))
            val hasRedirected = redirectToLive(rawItem)
            // After a redirect the display state is left at Loading.
            if (hasRedirected) return@launch

            // currentIndex comes from the current video's playlist index, or 0 before any video is
            // known.
            val pageContent = getVideoUseCase.getPlayerPage(
                position = playerRoute.position.toString(),
                currentIndex = currentVideo?.playlistIndex ?: 0,
                pageId = pageId
            )
            // A null page shows Error and skips player configuration and section updates.
            if (pageContent == null) {
                applyPageState(DisplayState.Error)
                return@launch
            }

            val user = userRepository.getUser()
            val userEmail = user.email.orEmpty()
            val visitorId = pianoTracker.getVisitorId()
            videoPlayerHelper.configure(userEmail, visitorId)

            interests = pageContent.sections

            applyPageState(pageContent.displayState)
        }
    }

    /**
     * The display state is published first. For a VideoState, currentVideo is set before updateUi,
     * which returns early without it.
     */
    private suspend fun applyPageState(state: DisplayState) {
        _uiState.update { it.copy(displayState = state) }

        if (state is DisplayState.VideoState) {
            currentVideo = state.video
            // Tracking is pointed at the new video's marker before the UI refresh.
            contentActionsDelegate.updateTracking(state.video.markerPiano)
            updateUi()
        }
    }

    companion object

    /**
     * The delegate is cleared after the base class finishes its own cleanup.
     */
    override fun onCleared() {
        super.onCleared()
        contentActionsDelegate.clear()
    }

    // --- UI Events ---
    sealed class UiEvent {
        data object ShowInterestsDialog : UiEvent()
        data object GoToSignIn : UiEvent()
    }
}
