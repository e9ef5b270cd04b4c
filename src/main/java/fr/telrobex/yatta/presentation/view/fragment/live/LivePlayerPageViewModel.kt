/*
 * Backs a live player screen: it loads a channel's player page, takes the video out of it, and
 * publishes loading, error, unavailable or playable states along with slider and header content
 * through one PlayerPageState flow. refreshPlayerPage is the main path. It picks a channel,
 * fetches the page, extracts the video, stores currentVideo and sections, then calls
 * updateDisplayState and updateTopBar. Tab clicks and video changes write back into the same
 * mutable state. Navigation and redirect actions read currentVideo, so they do nothing until a
 * refresh or onVideoChanged has set it.
 */
package fr.telrobex.yatta.presentation.view.fragment.live

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import fr.telrobex.common.domain.Page
import fr.telrobex.common.domain.repositories.PlayerChannelPageRepository
import fr.telrobex.common.domain.repositories.PlayerLivePageRepository
import fr.telrobex.common.provider.DispatcherProvider
import fr.telrobex.player.ads.AdsConfig
import fr.telrobex.tracking.TrackingPianoRepository
import fr.telrobex.yatta.commonfeatures.environment.domain.GetCurrentEnvironmentUseCase
import fr.telrobex.yatta.design.mobile.newdesign.components.carousel.CarouselUiState
import fr.telrobex.yatta.design.mobile.newdesign.components.common.metadata.MetaAction
import fr.telrobex.yatta.design.mobile.newdesign.components.eventheader.HeaderCard
import fr.telrobex.yatta.design.mobile.newdesign.components.eventheader.HeaderCardsUiState
import fr.telrobex.yatta.design.mobile.newdesign.components.topbar.TopBarState
import fr.telrobex.yatta.design.molecule.models.NewCtaConfig
import fr.telrobex.yatta.design.molecule.models.NewCtaType
import fr.telrobex.yatta.domain.content.Video
import fr.telrobex.yatta.domain.player.AudioPlayerManager
import fr.telrobex.yatta.domain.player.GetVideoUseCase
import fr.telrobex.yatta.domain.section.Section
import fr.telrobex.yatta.domain.section.mapper.ProxySectionTransformer
import fr.telrobex.yatta.domain.sportsresults.SportResultsManager
import fr.telrobex.yatta.domain.user.interactor.GetUserUseCase
import fr.telrobex.yatta.navigation.AppNavigationScreen
import fr.telrobex.yatta.navigation.NavigatorTypeSafe
import fr.telrobex.yatta.presentation.common.ItemEventHandler
import fr.telrobex.yatta.presentation.newui.DeeplinkStore
import fr.telrobex.yatta.presentation.newui.TopBarProvider
import fr.telrobex.yatta.presentation.presenter.NpsViewModel
import fr.telrobex.yatta.presentation.presenter.home.PageUiState
import fr.telrobex.yatta.presentation.presenter.live.mapper.LivePlayerHeaderMapper
import fr.telrobex.yatta.presentation.presenter.player.PlayerPageDisplayState
import fr.telrobex.yatta.presentation.presenter.player.PlayerVideoViewModel
import fr.telrobex.yatta.presentation.utils.Action
import fr.telrobex.yatta.presentation.view.environment.Environment
import fr.telrobex.yatta.presentation.view.fragment.player.PlayerPageState
import fr.telrobex.yatta.presentation.view.fragment.player.mapper.PlayerBodyMapper
import fr.telrobex.yatta.presentation.view.fragment.player.mapper.VideoHeaderMapper
import fr.telrobex.yatta.presentation.view.views.player.PlayerVideoView
import fr.telrobex.yatta.presentation.view.views.player.VideoPlayerHelper
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import timber.log.Timber

/**
 * playerVideoViewModel, videoPlayerHelper and npsViewModel are public because setupPlayerView
 * hands them to the player view.
 */
class LivePlayerPageViewModel(
    savedStateHandle: SavedStateHandle,
    private val playerLivePageRepository: PlayerLivePageRepository,
    private val playerChannelPageRepository: PlayerChannelPageRepository,
    val playerVideoViewModel: PlayerVideoViewModel,
    val videoPlayerHelper: VideoPlayerHelper,
    val npsViewModel: NpsViewModel, // NPS viewmodel
    private val topBarProvider: TopBarProvider,
    private val getVideoUseCase: GetVideoUseCase,
    private val proxySectionTransformer: ProxySectionTransformer,
    private val videoHeaderMapper: VideoHeaderMapper,
    private val navigator: NavigatorTypeSafe,
    private val getCurrentEnvironmentUseCase: GetCurrentEnvironmentUseCase<Environment>,
    private val playerBodyMapper: PlayerBodyMapper,
    private val livePlayerHeaderMapper: LivePlayerHeaderMapper,
    private val getUser: GetUserUseCase,
    private val audioPlayerManager: AudioPlayerManager,
    private val pianoTracker: TrackingPianoRepository,
    private val sportResultsManager: SportResultsManager,
    dispatcherProvider: DispatcherProvider,
    deeplinkStore: DeeplinkStore,
) : ViewModel(), KoinComponent {

    /**
     * Written by refreshPlayerPage and onVideoChanged. It decides which channel the next refresh
     * loads, and it feeds navigation, the header cards and the top bar title.
     */
    private var currentVideo: Video? = null
    /**
     * Replaced only when a refresh ends on an available video. onTabClick, updateDisplayState and
     * setupPlayerView read it.
     */
    private var sections: Set<Section> = emptySet()
    /**
     * Injected through Koin with PLAYER_LIVE_TAG as its parameter.
     */
    private val itemEventHandler: ItemEventHandler by inject {
        parametersOf(PLAYER_LIVE_TAG)
    }

    private val defaultDispatcher = dispatcherProvider.default

    private val screenArguments: AppNavigationScreen.LivePlayerScreen = savedStateHandle.toRoute()

    /**
     * Read from the store once, on first use inside extractPlayerState, and reused by every later
     * refresh.
     */
    private val deeplinkChannel: String by lazy { deeplinkStore.getString() }

    private val mutablePageState: MutableStateFlow<PlayerPageState> =
        MutableStateFlow(PlayerPageState())

    /**
     * onStart refreshes whenever the upstream starts collecting. Under WhileSubscribed(5000), the
     * upstream stops after five seconds with no collectors, so a later collector triggers another
     * refresh.
     */
    private val uiStateFlow: StateFlow<PlayerPageState> = mutablePageState
        .asStateFlow()
        .onStart { refreshPlayerPage() }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), PlayerPageState())

    private suspend fun extractPlayerState(page: Page.DynamicPage): PlayerPageDisplayState {
        return getVideoUseCase.extractVideo(
            page = page,
            pageNumber = 0,
            deepLinkUrl = deeplinkChannel,
        )
    }

    /**
     * Returns null when the sliders are not in Success state or hold no TabRow. Only the first
     * TabRow counts.
     */
    private fun findTabRow(): CarouselUiState.TabRow? {
        return (mutablePageState.value.slidersUiState as? PageUiState.Success)
            ?.carouselUIState
            ?.filterIsInstance<CarouselUiState.TabRow>()
            ?.firstOrNull()
    }

    fun getArguments(): AppNavigationScreen.LivePlayerScreen {
        return screenArguments
    }

    fun getAdsConfig(): AdsConfig.ENV = getCurrentEnvironmentUseCase.adsConfig()

    fun getPageUiState() = uiStateFlow

    fun goBack() = navigator.goBack()

    /**
     * A video with no channelUrl opens the channel with an empty path.
     */
    private fun goToVideoChannel() = currentVideo?.let { navigator.openChannel(it.channelUrl ?: "") }

    private fun goToVideoEvent() = currentVideo?.let {
        navigator.openEvent(
            it.eventPath ?: "",
            CHANNELS_LABEL,
        )
    }

    fun goToCreateAccountInformation() = navigator.openWhyCreateAccount()

    /**
     * Only Channel cards open the channel; every other card opens the event.
     */
    fun handleCardNavigation(headerCard: HeaderCard) {
        when (headerCard) {
            is HeaderCard.Channel -> goToVideoChannel()
            else -> goToVideoEvent()
        }
    }

    /**
     * Only RedirectTo actions do anything; all others are ignored.
     */
    fun onActionClick(action: MetaAction) {
        when (action) {
            is MetaAction.RedirectTo -> {
                onRedirectButtonClicked(action.ctaConfig)
            }

            else -> return
        }
    }

    fun onStart() {
        topBarProvider.onNewScreen(screenArguments)
        viewModelScope.launch {
            audioPlayerManager.stop()
        }
    }

    /**
     * selectedTabIndex is written into the existing TabRow object before the sliders are rebuilt
     * from it. With no tab row, mapSliders receives null.
     */
    fun onTabClick(tabIndex: Int) {
        viewModelScope.launch(defaultDispatcher) {
            val tabRow = findTabRow()
            tabRow?.selectedTabIndex = tabIndex
            mutablePageState.update {
                it.copy(
                    slidersUiState = PageUiState.Success(
                        playerBodyMapper.mapSliders(
                            sections,
                            itemEventHandler,
                            tabRow
                        ),
                        Action(),
                    )
                )
            }
        }
    }

    /**
     * A video on the same channel is ignored. Two videos that both have a null channelUrl also
     * compare equal. A reload happens only when the new video needs login and no connected user
     * exists.
     */
    fun onVideoChanged(video: Video) {
        viewModelScope.launch(defaultDispatcher) {
            if (currentVideo?.channelUrl == video.channelUrl) return@launch
            currentVideo = video
            if (video.isLoginNeeded && getUser()?.isConnected != true) refreshPlayerPage()
        }
    }

    private fun showPlayerError() {
        mutablePageState.update { it.copy(displayState = PlayerPageDisplayState.Error) }
    }

    fun refreshPlayerPage() {
        viewModelScope.launch(defaultDispatcher) {
            mutablePageState.update{ it.copy(displayState = PlayerPageDisplayState.Loading) }
            // Prefer the current video's channel, else the channel from the screen arguments
            val channelUrl = currentVideo?.channelUrl?.ifEmpty { null } ?: getArguments().channelPath
            val page =
                channelUrl.toIntOrNull()?.run {
                    playerLivePageRepository.getPlayerLivePage(channelUrl)
                }
                    ?: playerChannelPageRepository.getPlayerChannelPage(channelUrl)
                    ?: run {
                        // Both lookups returned null, so the screen shows the error state and
                        // nothing else is touched.
                        showPlayerError()
                        return@launch
                    }

            val playerState = extractPlayerState(page)
            // Only Success and NeedLogin carry a video. Every other extracted state is shown as an
            // error.
            val video =
                (playerState as? PlayerPageDisplayState.SuccessVideo.Success)?.video
                    ?: (playerState as? PlayerPageDisplayState.SuccessVideo.NeedLogin)?.video
                    ?: run {
                        showPlayerError()
                        return@launch
                    }
            currentVideo = video

            // Unavailable videos keep the previous sections. Their label comes only from a Success
            // state; NeedLogin gives an empty label.
            if (video.isAvailable.not()) {
                mutablePageState.update {
                    it.copy(
                        displayState =
                            PlayerPageDisplayState.SuccessVideo.UnavailableVideo(
                                video,
                                (playerState as? PlayerPageDisplayState.SuccessVideo.Success)?.label
                                    ?: "",
                            ),
                    )
                }
                return@launch
            }

            // Converting to a Set drops duplicate sections.
            sections = proxySectionTransformer.transform(page.collections).toSet()
            // With no user, the player is configured with an empty publicId.
            videoPlayerHelper.setUpVideoPlayerConfiguration(
                publicId = getUser()?.publicId ?: "",
                visitorId = pianoTracker.getVisitorId(),
            )
            // This runs in its own coroutine, so the header and slider update can land before or
            // after the displayState update below. It depends on currentVideo and sections having
            // been set just above.
            updateDisplayState()
            // The top bar is hidden while login is needed.
            updateTopBar(playerState !is PlayerPageDisplayState.SuccessVideo.NeedLogin)
            mutablePageState.update {
                it.copy(displayState = playerState)
            }
        }
    }

    fun setupPlayerView(videoView: PlayerVideoView) {
        // Builds one video list per section, skipping sections with null contents. Called before
        // any successful refresh, this gives an empty list.
        playerVideoViewModel.liveVideoLists = sections.mapNotNull { section -> section.contents?.filterIsInstance<Video>() }
        videoView.initialize(
            videoViewModel = playerVideoViewModel,
            npsViewModel = npsViewModel,
            videoPlayerHelper = videoPlayerHelper,
        )
    }

    /**
     * Does nothing until currentVideo is set. Passing findTabRow() keeps the selected tab when the
     * sliders are rebuilt. Header actions are hidden when the mapper returns no cards.
     */
    fun updateDisplayState() {
        viewModelScope.launch(defaultDispatcher) {
            val video = currentVideo ?: return@launch

            val eventHeaderCards = livePlayerHeaderMapper.mapToEventHeaderCards(video)

            mutablePageState.update {
                it.copy(
                    slidersUiState = PageUiState.Success(
                        playerBodyMapper.mapSliders(
                            sections,
                            itemEventHandler,
                            findTabRow()
                        ),
                        Action(),
                    ),
                    metaDataUiState = videoHeaderMapper.map(video).copy(
                        headerCardsUiState = HeaderCardsUiState(
                            actions = eventHeaderCards,
                            displayActions = !eventHeaderCards.isEmpty(),
                        ),
                    ),
                )
            }
        }
    }

    /**
     * The title is empty when there is no current video.
     */
    fun updateTopBar(isVisible: Boolean = true) =
        topBarProvider.updateTopBar(
            title = currentVideo?.title ?: "",
            visible = isVisible,
            backgroundMode = TopBarState.BackgroundMode.DARK,
        )
    /**
     * When the results manager gives no link, only a log line is written and nothing opens.
     */
    internal suspend fun openUniversalLink() {
        sportResultsManager.getUniversalLinkFromResults().let { url ->
            if(url != null){
                navigator.openCustomTab(url)
            } else Timber.i("Error when launching browser")
        }
    }

    /**
     * Runs in viewModelScope because RESULTS has to suspend while fetching the link. An EVENT with
     * a null path opens with an empty path, and CTA types not listed are ignored.
     */
    private fun onRedirectButtonClicked(ctaConfig: NewCtaConfig) {
        viewModelScope.launch {
            when (ctaConfig.type) {
                NewCtaType.EVENT -> navigator.openEvent(ctaConfig.path ?: "")
                NewCtaType.RESULTS -> openUniversalLink()
                NewCtaType.ACTION_URL -> navigator.openCustomTab(ctaConfig.path.toString())
                else -> Unit
            }
        }
    }

    /**
     * PLAYER_LIVE_TAG parameterises the injected item handler. CHANNELS_LABEL is passed to
     * openEvent from header cards.
     */
    companion object {
        private const val PLAYER_LIVE_TAG = "player live"
        private const val CHANNELS_LABEL = "chaînes"
    }
}
