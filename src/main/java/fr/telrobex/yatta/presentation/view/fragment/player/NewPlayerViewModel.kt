/*
 * Drives a video player page: when the UI starts collecting pageUiState it loads the page, sends
 * the user to the live player if the content is live, and otherwise fills PlayerPageState with
 * header metadata and slider carousels. Header actions (like, dislike, add to my list, download,
 * redirect) enter through onActionClick, go to ContentActionsDelegate, and most end in
 * updateHeaderState, which rebuilds the header and sliders from currentVideo, sliders and the
 * selected tab row. When the delegate returns null for like, dislike or add to my list, the action
 * is kept in pendingAction, and onStart replays it if the user is connected. onStart starts the
 * share and download-state collectors, each guarded against a second job, and onStop cancels only
 * the share job. Sign-in and interests-dialog requests go to the UI through navigationEvent.
 */
package fr.telrobex.yatta.presentation.view.fragment.player

import androidx.annotation.VisibleForTesting
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import fr.telrobex.cmp.CmpWrapper
import fr.telrobex.common.domain.GetLikeDislikeUseCase
import fr.telrobex.common.domain.Item
import fr.telrobex.common.domain.TrackingMarker
import fr.telrobex.common.domain.repositories.VideoContentRepository
import fr.telrobex.common.provider.DispatcherProvider
import fr.telrobex.player.ads.AdsConfig
import fr.telrobex.tracking.TrackingPianoRepository
import fr.telrobex.tracking.models.AdditionalPropertiesKeys
import fr.telrobex.tracking.models.Click
import fr.telrobex.tracking.models.EventWithMarkerAndProperties
import fr.telrobex.tracking.models.MarkerPiano
import fr.telrobex.tracking.models.PianoEventKeys
import fr.telrobex.tracking.models.PianoLoginEventKeys
import fr.telrobex.tracking.models.Screen
import fr.telrobex.yatta.commonfeatures.environment.domain.GetCurrentEnvironmentUseCase
import fr.telrobex.yatta.commonfeatures.router.presentation.ui.NavigatorItem
import fr.telrobex.yatta.design.mobile.newdesign.components.carousel.CarouselUiState
import fr.telrobex.yatta.design.mobile.newdesign.components.common.metadata.DownloadUiState
import fr.telrobex.yatta.design.mobile.newdesign.components.common.metadata.MetaAction
import fr.telrobex.yatta.design.molecule.displayable.DownloadState
import fr.telrobex.yatta.design.molecule.models.NewCtaConfig
import fr.telrobex.yatta.design.molecule.models.NewCtaType
import fr.telrobex.yatta.domain.analytics.interactor.SendEventUseCase
import fr.telrobex.yatta.domain.bookmarks.repository.BookmarkCategory
import fr.telrobex.yatta.domain.content.Video
import fr.telrobex.yatta.domain.interest.HasUserInterestsUseCase
import fr.telrobex.yatta.domain.player.AudioPlayerManager
import fr.telrobex.yatta.domain.player.GetVideoUseCase
import fr.telrobex.yatta.domain.section.Section
import fr.telrobex.yatta.domain.sportsresults.SportResultsManager
import fr.telrobex.yatta.domain.user.repository.UserInfoRepository
import fr.telrobex.yatta.navigation.AppNavigationScreen
import fr.telrobex.yatta.navigation.NavigatorTypeSafe
import fr.telrobex.yatta.presentation.delegate.ContentActionsDelegate
import fr.telrobex.yatta.presentation.delegate.DownloadActionDelegate
import fr.telrobex.yatta.presentation.delegate.LikeDislikeRating
import fr.telrobex.yatta.presentation.newui.DeeplinkStore
import fr.telrobex.yatta.presentation.newui.TopBarProvider
import fr.telrobex.yatta.presentation.presenter.NpsViewModel
import fr.telrobex.yatta.presentation.presenter.common.BaseViewModel
import fr.telrobex.yatta.presentation.presenter.home.PageUiState
import fr.telrobex.yatta.presentation.presenter.player.PlayerPageDisplayState
import fr.telrobex.yatta.presentation.presenter.player.PlayerVideoViewModel
import fr.telrobex.yatta.presentation.utils.Action
import fr.telrobex.yatta.presentation.utils.ResourcesProvider
import fr.telrobex.yatta.presentation.view.common.ShareUtils
import fr.telrobex.yatta.presentation.view.environment.Environment
import fr.telrobex.yatta.presentation.view.fragment.player.mapper.DownloadStateMapper
import fr.telrobex.yatta.presentation.view.fragment.player.mapper.PlayerBodyMapper
import fr.telrobex.yatta.presentation.view.fragment.player.mapper.VideoHeaderMapper
import fr.telrobex.yatta.presentation.view.views.player.PlayerVideoView
import fr.telrobex.yatta.presentation.view.views.player.VideoPlayerHelper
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
import timber.log.Timber

@Suppress("TooManyFunctions", "LongParameterList", "StringLiteralDuplication")
class NewPlayerViewModel(
    private val getVideoUseCase: GetVideoUseCase,
    internal val navigator: NavigatorTypeSafe,
    internal val getCurrentEnvironmentUseCase: GetCurrentEnvironmentUseCase<Environment>,
    private val playerVideoViewModel: PlayerVideoViewModel,
    private val videoPlayerHelper: VideoPlayerHelper,
    private val npsViewModel: NpsViewModel,
    private val topBarProvider: TopBarProvider,
    private val videoHeaderMapper: VideoHeaderMapper,
    private val playerBodyMapper: PlayerBodyMapper,
    dispatcherProvider: DispatcherProvider,
    private val contentActionsDelegate: ContentActionsDelegate,
    private val hasUserInterestsUseCase: HasUserInterestsUseCase,
    private val userRepository: UserInfoRepository,
    private val getLikeDislikeUseCase: GetLikeDislikeUseCase,
    private val cmpWrapper: CmpWrapper,
    private val videoContentRepository: VideoContentRepository,
    private val pianoTracker: TrackingPianoRepository,
    downloadActionDelegate: DownloadActionDelegate,
    downloadStateMapper: DownloadStateMapper,
    private val sendEventUseCase: SendEventUseCase,
    resourcesProvider: ResourcesProvider,
    savedStateHandle: SavedStateHandle,
) : BaseViewModel(
    downloadActionDelegate,
    sendEventUseCase,
    downloadStateMapper,
    navigator,
    resourcesProvider
) {
    /**
     * Resolved through Koin rather than the constructor; `by inject()` resolves each one lazily on
     * first access.
     */
    private val sportResultsManager: SportResultsManager by inject()
    private val deeplinkStore: DeeplinkStore by inject()
    private val audioPlayerManager: AudioPlayerManager by inject()
    /**
     * Set from a SuccessVideo display state or from onVideoChangedListener, and null until then;
     * every action, tracking call and header rebuild returns early while it is null.
     */
    internal var currentVideo: Video? = null
        private set
    /**
     * Kept so onStart can see whether a share collector is still running and skip launching a
     * second one.
     */
    private var shareContentJob: Job? = null
    /**
     * Same guard for the download-state collector; onStop does not cancel this job, so it runs
     * until viewModelScope ends.
     */
    private var downloadStateJob: Job? = null
    /**
     * Navigation arguments decoded from the saved route; videoId is used both for the live check
     * and for the page request.
     */
    private val playerScreenArgs = savedStateHandle.toRoute<AppNavigationScreen.PlayerScreen>()
    private val dispatcher = dispatcherProvider.default
    /**
     * Read from DeeplinkStore on the first fetch only; later fetches reuse that same value.
     */
    private val deeplinkString by lazy {
        deeplinkStore.getString()
    }

    /**
     * Single mutable source of page state; every change goes through update with a copy, so
     * concurrent coroutines don't overwrite each other's fields.
     */
    internal val pageStateFlow = MutableStateFlow(PlayerPageState())
    /**
     * Holds at most one action; a newer failed action replaces an older one.
     */
    private var pendingAction: MetaAction? = null
    /**
     * Replaced on each successful fetch and read by every mapSliders call and by pageSections.
     */
    private var sliders = emptySet<Section>()

    /**
     * Default SharedFlow with no replay or buffer: an event emitted while nothing collects is
     * lost, and emit suspends until active collectors take it.
     */
    private val _navigationEvent = MutableSharedFlow<NavigationEvent>()
    val navigationEvent: SharedFlow<NavigationEvent> = _navigationEvent.asSharedFlow()

    /**
     * onStart runs each time upstream collection begins; with WhileSubscribed(5000), a new
     * subscriber arriving more than 5 s after the last one left triggers a fresh fetch and banner
     * check.
     */
    val pageUiState: StateFlow<PlayerPageState> = pageStateFlow
        .asStateFlow()
        .onStart {
            fetchPlayerPage()
            refreshInterestsBanner()
        }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), PlayerPageState())

    /**
     * Opens the results link in a custom tab when the sport results manager has one; otherwise
     * only logs.
     */
    internal suspend fun openUniversalLinkInBrowser() {
        val result = sportResultsManager.getUniversalLinkFromResults()
        if (result != null) navigator.openCustomTab(result)
        else Timber.i("Error when launching browser")
    }

    /**
     * Every display state is published, but only SuccessVideo changes currentVideo, hands its
     * Piano marker to the delegate and rebuilds the header; Loading and Error leave the previous
     * video in place.
     */
    private suspend fun applyDisplayState(displayState: PlayerPageDisplayState) {
        pageStateFlow.update { it.copy(displayState = displayState) }
        if (displayState is PlayerPageDisplayState.SuccessVideo) {
            currentVideo = displayState.video
            contentActionsDelegate.markerPiano = displayState.video.markerPiano
            updateHeaderState()
        }
    }

    /**
     * The banner shows when the user has no interests; the slider screen event is sent only in
     * that case, and displayInterests is set either way.
     */
    private fun refreshInterestsBanner() = viewModelScope.launch {
        val shouldShow = !hasUserInterestsUseCase()
        if (shouldShow) {
            sendEventUseCase.sendPianoEvent(
                Screen.Slider(
                    INTEREST_SLIDER_SCREEN,
                    ""
                )
            )
        }
        pageStateFlow.update { it.copy(displayInterests = shouldShow) }
    }

    /**
     * downloadState is inherited from BaseViewModel; every emission rebuilds the header so
     * download progress stays current.
     */
    private fun observeDownloadState() {
        if (downloadStateJob?.isActive == true) return
        downloadStateJob = viewModelScope.launch(dispatcher) {
            downloadState.collect {
                updateHeaderState()
            }
        }
    }

    /**
     * A null rating means the like did not go through, so the action waits in pendingAction;
     * otherwise the header is rebuilt with the action so the UI can animate it.
     */
    private fun likeVideo(action: MetaAction.Like) {
        viewModelScope.launch(dispatcher) {
            val video = currentVideo ?: return@launch

            val rating = contentActionsDelegate.like(
                video.id,
                endDate = video.endDate,
                markerPiano = video.markerPiano
            )
            if (rating == null) {
                pendingAction = action
            } else {
                updateHeaderState(animateAction = action)
            }
        }
    }

    // The CTA types the player header's redirect buttons carry; others do nothing.
    private suspend fun redirectButtonClicked(ctaConfig: NewCtaConfig) {
        when (ctaConfig.type) {
            // A missing path is passed on as an empty string.
            NewCtaType.EVENT -> navigator.openEvent(ctaConfig.path ?: "")
            NewCtaType.RESULTS -> openUniversalLinkInBrowser()
            NewCtaType.ACTION_URL -> navigator.openCustomTab(ctaConfig.path.toString())
            else -> Unit
        }
    }

    /**
     * redirectButtonClicked suspends, so it runs in viewModelScope without the default dispatcher.
     */
    private fun onRedirectButtonClicked(ctaConfig: NewCtaConfig) {
        viewModelScope.launch {
            redirectButtonClicked(ctaConfig)
        }
    }

    /**
     * Returns true only when the content is an Integral or Unitaire item with isLive set and a
     * non-null channelPath; the live player opens with pop-up-to set to the start graph, and the
     * caller stops loading the normal page.
     */
    private suspend fun openLivePlayerIfLive(): Boolean {
        val videoId = playerScreenArgs.videoId
        val channelPath = when (val item = videoContentRepository.getContent(videoId)) {
            is Item.Integral -> item.takeIf { it.isLive }?.channelPath
            is Item.Unitaire -> item.takeIf { it.isLive }?.channelPath
            else -> null
        } ?: return false
        navigator.openLivePlayer(
            channelPath,
            options = NavigatorItem.Options(
                popBackStackProperties = NavigatorItem.PopBackStack.Properties(
                    popupTo = NavigatorItem.PopBackStack.Properties.PopUpTo.StartGraph
                )
            )
        )
        return true
    }

    /**
     * Skipped when no video or marker is loaded; properties follow
     * getNeedLoginTrackingExtraPropertiesAction with SIGN_IN.
     */
    private fun sendLoginClickEvent() {
        viewModelScope.launch(dispatcher) {
            val markerPiano = currentVideo?.markerPiano ?: return@launch
            sendEventUseCase.sendPianoEvent(
                EventWithMarkerAndProperties.Default(
                    PianoEventKeys.CLICK.value,
                    getNeedLoginTrackingExtraPropertiesAction(PianoLoginEventKeys.SIGN_IN),
                    markerPiano
                )
            )
        }
    }

    /**
     * Same as the sign-in event but with the SIGN_UP key.
     */
    private fun sendSignUpClickEvent() {
        viewModelScope.launch(dispatcher) {
            val markerPiano = currentVideo?.markerPiano ?: return@launch
            sendEventUseCase.sendPianoEvent(
                EventWithMarkerAndProperties.Default(
                    PianoEventKeys.CLICK.value,
                    getNeedLoginTrackingExtraPropertiesAction(PianoLoginEventKeys.SIGN_UP),
                    markerPiano
                )
            )
        }
    }

    /**
     * favorite lets a caller pass a fresh bookmark result so it is not queried again;
     * animateAction is forwarded to the header mapper. Both branches rebuild the sliders with the
     * current tab row, so the selected tab survives the rebuild.
     */
    internal suspend fun updateHeaderState(
        favorite: Boolean? = null,
        animateAction: MetaAction? = null
    ) {
        val video = currentVideo ?: return
        // A downloaded video gets a fixed Downloaded state and no rating, favorite or consent
        // lookups.
        if (video.isDownloaded) {
            val downloadUiState = DownloadUiState(
                contentId = video.idDiffusion ?: "",
                downloadState = DownloadState.DownloadedState
            )
            pageStateFlow.update { pageState ->
                pageState.copy(
                    metaDataUiState = videoHeaderMapper.map(
                        video = video,
                        downloadUiState = downloadUiState
                    ),
                    slidersUiState = PageUiState.Success(
                        carouselUIState = playerBodyMapper.mapSliders(
                            pageSliders = sliders,
                            itemEventHandler = itemEventHandler,
                            currentTabRow = findTabRow()
                        ),
                        refreshAction = Action()
                    )
                )
            }
        } else {
            refreshPageState(video, favorite, animateAction)
        }
    }

    /**
     * Gathers rating, bookmark, download and consent data, then publishes header, sliders and the
     * full downloads list in one update.
     */
    private suspend fun refreshPageState(
        video: Video,
        favorite: Boolean?,
        animateAction: MetaAction?
    ) {
        // A null rating from the use case, or one fromValue can't map, falls back to NONE.
        val rating = LikeDislikeRating.fromValue(getLikeDislikeUseCase(video.id)?.rating)
            ?: LikeDislikeRating.NONE
        val isInMyList = favorite
            ?: contentActionsDelegate.isInMyList(video.id, BookmarkCategory.VIDEO)
        val downloads = getDownloadedVideosState()
        // Picks this video's entry from all downloads by idDiffusion; with no match the header
        // gets a default DownloadUiState.
        val downloadState = downloads.firstOrNull { it.contentId == currentVideo?.idDiffusion }
            ?: DownloadUiState()
        // Like/dislike buttons appear only when the consent value is exactly true; false or null
        // hides them.
        val showCookieSettings = cmpWrapper.consentState.value

        pageStateFlow.update { pageState ->
            pageState.copy(
                metaDataUiState = videoHeaderMapper.map(
                    video = video,
                    shouldDisplayLikeDislike = showCookieSettings == true,
                    likeDislikeRating = rating,
                    isFavorite = isInMyList,
                    downloadUiState = downloadState,
                    currentlyAnimatingAction = animateAction
                ),
                slidersUiState = PageUiState.Success(
                    carouselUIState = playerBodyMapper.mapSliders(
                        sliders,
                        itemEventHandler,
                        findTabRow()
                    ),
                    refreshAction = Action()
                ),
                downloadUiState = downloads
            )
        }
    }

    private suspend fun isUserConnected() = userRepository.getUserInfo().isConnected

    /**
     * Reads the stored bookmark state and flips video.isBookmarked before the delegate call, e.g.
     * already in the list sets it to false. The header is rebuilt even when the delegate returns
     * null, in which case it re-queries isInMyList and the action is also kept for replay.
     */
    private fun addToMyList(action: MetaAction.AddToMyList) {
        viewModelScope.launch(dispatcher) {
            val video = currentVideo ?: return@launch
            val alreadyInList =
                contentActionsDelegate.isInMyList(video.id, BookmarkCategory.VIDEO)
            video.isBookmarked = !alreadyInList
            val favorite = contentActionsDelegate.addToMyList(
                content = video,
                markerPiano = currentVideo?.markerPiano
            )
            updateHeaderState(favorite = favorite, animateAction = action)
            if (favorite == null) {
                pendingAction = action
            }
        }
    }

    /**
     * Mirrors likeVideo: null rating keeps the action for replay, otherwise the header animates
     * the dislike.
     */
    private fun dislikeVideo(action: MetaAction.DisLike) {
        viewModelScope.launch(dispatcher) {
            val video = currentVideo ?: return@launch
            val rating = contentActionsDelegate.dislike(
                video.id,
                endDate = video.endDate,
                markerPiano = video.markerPiano
            )
            if (rating == null) {
                pendingAction = action
            } else {
                updateHeaderState(animateAction = action)
            }
        }
    }

    private fun downloadCurrentVideo() {
        // The video is captured before launching, so a later video change cannot switch which
        // video is downloaded.
        val video = currentVideo ?: return
        viewModelScope.launch(dispatcher) {
            contentActionsDelegate.downloadVideo(video)
        }
    }

    /**
     * Order matters: Loading first, then the live redirect, then the page request. The player is
     * configured before the state is applied, and sliders are stored before applyDisplayState
     * because its header rebuild maps them.
     */
    fun fetchPlayerPage() {
        viewModelScope.launch(dispatcher) {
            pageStateFlow.update { it.copy(displayState = PlayerPageDisplayState.Loading) }

            if (openLivePlayerIfLive()) return@launch

            val playerPageData = getVideoUseCase(
                videoId = playerScreenArgs.videoId.toString(),
                pageNumber = currentVideo?.pageNumber ?: 0,
                deepLinkUrl = deeplinkString
            )

            if (playerPageData == null) {
                applyDisplayState(PlayerPageDisplayState.Error)
                return@launch
            }

            val user = userRepository.getUserInfo()
            videoPlayerHelper.setUpVideoPlayerConfiguration(
                user.publicId ?: "",
                pianoTracker.getVisitorId()
            )

            sliders = playerPageData.sliders

            applyDisplayState(playerPageData.state)
        }
    }

    fun getAdsConfig(): AdsConfig.ENV = getCurrentEnvironmentUseCase.adsConfig()

    fun getArguments() = playerScreenArgs

    @VisibleForTesting
    fun getNeedLoginTrackingExtraPropertiesAction(pianoKey: PianoLoginEventKeys): Map<String, Any> {
        val properties = getLoginMessageProperties().toMutableMap()
        properties[AdditionalPropertiesKeys.CLICK.value] = pianoKey.value
        return properties
    }

    private fun getLoginMessageProperties(): Map<String, Any> {
        return mapOf(AdditionalPropertiesKeys.FEATURE.value to AdditionalPropertiesKeys.PLAYER_LOGIN_MESSAGE.value)
    }

    override fun getPageProvenance(): String = PLAYER_PROVENANCE

    /**
     * Exposes the current sliders to BaseViewModel as a new list on each read.
     */
    override val pageSections: List<Section> get() = sliders.toList()

    fun getTrackingMarker(): TrackingMarker? = getVideoUseCase.trackingMarker

    fun goBack() { navigator.goBack() }

    fun goToCreateAccountInformation() {
        navigator.openWhyCreateAccount()
    }

    fun goToLogin() {
        // The tracking event is sent in its own coroutine, so navigation does not wait for it.
        sendLoginClickEvent()
        navigator.openSignIn()
    }

    fun goToSignUp() {
        sendSignUpClickEvent()
        navigator.openSignUp()
    }

    @VisibleForTesting
    fun initShareContent() {
        if (shareContentJob?.isActive == true) return
        shareContentJob = viewModelScope.launch(context = dispatcher) {
            ShareUtils
                .shareContent
                .distinctUntilChanged()
                .collect(ShareCollector(this@NewPlayerViewModel))
        }
    }

    /**
     * Download and RedirectTo never set pendingAction; only like, dislike and add to my list can
     * be replayed.
     */
    fun onActionClick(action: MetaAction) {
        when (action) {
            is MetaAction.AddToMyList -> addToMyList(action)
            is MetaAction.Like -> likeVideo(action)
            is MetaAction.DisLike -> dislikeVideo(action)
            is MetaAction.Download -> downloadCurrentVideo()
            is MetaAction.RedirectTo -> onRedirectButtonClicked(action.ctaConfig)
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Lets the delegate release its own resources after the base class clears.
        contentActionsDelegate.onCleared()
    }

    fun onLoginSuccessful() {
        // Called after sign-in so the interests dialog follows a successful login.
        viewModelScope.launch {
            _navigationEvent.emit(NavigationEvent.ShowInterestsDialog)
        }
    }

    /**
     * Order: top bar, share collector, download observer, then a coroutine that stops audio and
     * replays any pending action.
     */
    override fun onStart() {
        topBarProvider.onNewScreen(playerScreenArgs)
        initShareContent()
        observeDownloadState()
        viewModelScope.launch {
            audioPlayerManager.stop()
            // Replay the action that required a login once the user is connected
            if (isUserConnected()) {
                pendingAction?.let { onActionClick(it) }
            }
            // Cleared even when the user is still not connected, so a declined login drops the
            // action.
            pendingAction = null
        }
        super.onStart()
    }

    override fun onStop() {
        // Only the share job stops here; the download collector keeps running.
        shareContentJob?.cancel()
        shareContentJob = null
        super.onStop()
    }

    /**
     * Writes the index into the TabRow held in the current state, then remaps the sliders with it;
     * with no tab row the index is ignored and the sliders are remapped without one.
     */
    fun onTabClick(index: Int) {
        viewModelScope.launch(dispatcher) {
            val tabRow = findTabRow()
            tabRow?.selectedTabIndex = index
            pageStateFlow.update {
                it.copy(
                    slidersUiState = PageUiState.Success(
                        carouselUIState = playerBodyMapper.mapSliders(
                            sliders,
                            itemEventHandler,
                            tabRow
                        ),
                        refreshAction = Action()
                    )
                )
            }
        }
    }

    fun onUpdateCategoriesClick() {
        viewModelScope.launch {
            // The click is tracked before either navigation event is chosen.
            sendEventUseCase.sendPianoEvent(
                Click.InterestsClick(
                    "choisir_vos_categories_preferees",
                    "bloc_centre_interet_incitatif",
                    "slider_mes_categories"
                )
            )

            val userInfo = userRepository.getUserInfo()
            // A connected user goes straight to the dialog; otherwise the UI is asked to open
            // sign-in.
            if (userInfo.isConnected) {
                _navigationEvent.emit(NavigationEvent.ShowInterestsDialog)
            } else {
                _navigationEvent.emit(NavigationEvent.GoToSignIn)
            }
        }
    }

    /**
     * Compared with equals; an equal video triggers nothing, and a new one only rebuilds the
     * header without fetching the page again.
     */
    fun onVideoChangedListener(video: Video) {
        if (currentVideo != video) {
            currentVideo = video
            viewModelScope.launch {
                updateHeaderState()
            }
        }
    }

    /**
     * Hands the shared player, NPS view model and helper to the view; the view model keeps no
     * reference to it.
     */
    fun setupPlayerView(videoView: PlayerVideoView) {
        videoView.initialize(
            playerVideoViewModel,
            npsViewModel,
            videoPlayerHelper
        )
    }

    suspend fun trackOnShareClicked(markerPiano: MarkerPiano?) {
        sendEventUseCase.sendPianoEvent(Click.ShareIcon(markerPiano))
    }

    /**
     * Rebuilds only the sliders, with the current tab row; header metadata stays as it is.
     */
    fun updateDisplayState() {
        viewModelScope.launch(dispatcher) {
            pageStateFlow.update {
                it.copy(
                    slidersUiState = PageUiState.Success(
                        carouselUIState = playerBodyMapper.mapSliders(
                            sliders,
                            itemEventHandler,
                            findTabRow()
                        ),
                        refreshAction = Action()
                    )
                )
            }
        }
    }

    fun updateTopBar(isVisible: Boolean) {
        // With no video loaded the title is empty.
        topBarProvider.updateTopBar(currentVideo?.title ?: "", isVisible)
    }

    /**
     * Returns the first TabRow in the current sliders, or null when sliders are not in the Success
     * state or contain none.
     */
    private fun findTabRow(): CarouselUiState.TabRow? {
        return (pageStateFlow.value.slidersUiState as? PageUiState.Success)
            ?.carouselUIState
            ?.filterIsInstance<CarouselUiState.TabRow>()
            ?.firstOrNull()
    }

    /**
     * One-shot requests the UI handles through navigationEvent.
     */
    sealed class NavigationEvent {
        data object GoToSignIn : NavigationEvent()
        data object ShowInterestsDialog : NavigationEvent()
    }

    companion object {
        private const val PLAYER_PROVENANCE = "player"
        private const val INTEREST_SLIDER_SCREEN = "incitatif_declaration_centre_interet"
    }
}
