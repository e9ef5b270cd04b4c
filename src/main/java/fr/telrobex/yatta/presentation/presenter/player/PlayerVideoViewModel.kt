/*
 * Backs a video player screen by keeping a "tunnel" list of videos with a current index,
 * publishing navigation, offline-playback and quiz state through StateFlows, saving resume
 * progress and sending tracking and recommendation events. load seeds the tunnel with one video
 * and then appends fetched videos in a cancellable job. selectVideoAt, selectVideoById,
 * selectFtvVideo and onZappingClick move or replace the current video and recompute the
 * next/previous buttons. The mutable fields are read and written both from the main scope and from
 * coroutines on the io dispatcher.
 */
package fr.telrobex.yatta.presentation.presenter.player

import android.content.res.Resources

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import fr.telrobex.common.data.remoteconfig.RemoteConfig
import fr.telrobex.common.domain.Item
import fr.telrobex.common.domain.Page
import fr.telrobex.common.domain.QuizPlayerUseCase
import fr.telrobex.common.domain.Section
import fr.telrobex.common.domain.TrackingMarker
import fr.telrobex.common.domain.VideoItem
import fr.telrobex.common.domain.models.RecommendationLiveVideoEvent
import fr.telrobex.common.domain.player.RecoLiveEventUseCase
import fr.telrobex.common.domain.repositories.PlayerReplayPageRepository
import fr.telrobex.common.domain.repositories.PlaylistRepository
import fr.telrobex.common.provider.DispatcherProvider
import fr.telrobex.player.core.init.FtvMedia
import fr.telrobex.player.core.init.FtvPlayerSession
import fr.telrobex.player.core.init.Recommendation
import fr.telrobex.player.tracking.consent.FtvConsent
import fr.telrobex.player.xp.options.live.zapette.ZapetteItem
import fr.telrobex.player.xp.options.live.zapette.ZapetteUiData
import fr.telrobex.yatta.commonfeatures.featureflip.domain.IsFeatureEnabledUseCase
import fr.telrobex.yatta.commonfeatures.utils.getUri
import fr.telrobex.yatta.data.featureflipping.Feature
import fr.telrobex.yatta.data.remoteConfig.RemoteConfigKey
import fr.telrobex.yatta.data.savedcontent.entity.ResumableVideo
import fr.telrobex.yatta.domain.analytics.ButtonActionType
import fr.telrobex.yatta.domain.analytics.TrackingEvent
import fr.telrobex.yatta.domain.analytics.interactor.SendEventUseCase
import fr.telrobex.yatta.domain.content.Video
import fr.telrobex.yatta.domain.offline.repository.VideoOfflineRepository
import fr.telrobex.yatta.domain.recommendation.interactor.PlayerRecommendationEventUseCase
import fr.telrobex.yatta.domain.savedcontent.repository.ResumableVideoRepository
import fr.telrobex.yatta.domain.section.mapper.ProxyItemTransformer
import fr.telrobex.yatta.domain.seeks.PlaybackLocalVideoRepository
import fr.telrobex.yatta.domain.user.repository.UserInfoRepository
import fr.telrobex.yatta.domain.video.utils.VideoUtils
import fr.telrobex.yatta.presentation.newui.DeeplinkStore

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import timber.log.Timber

class PlayerVideoViewModel(
    dispatcherProvider: DispatcherProvider,
    deeplinkStore: DeeplinkStore,
    private val resumableVideoRepository: ResumableVideoRepository,
    private val recommendationUseCase: PlayerRecommendationEventUseCase,
    private val sendEventUseCase: SendEventUseCase,
    private val watchingVideoTimer: WatchingVideoTimer,
    private val videoOfflineRepository: VideoOfflineRepository,
    private val playbackLocalVideoRepository: PlaybackLocalVideoRepository,
    private val fetchTunnelVideosUseCase: FetchTunnelVideosUseCase,
    private val recommendationEventHelper: RecommendationEventHelper,
    private val isFeatureEnabledUseCase: IsFeatureEnabledUseCase,
    private val quizPlayerUseCase: QuizPlayerUseCase,
    private val userRepository: UserInfoRepository,
    private val recommendationMapper: RecommendationMapper,
    private val playlistRepository: PlaylistRepository,
    private val proxyItemTransformer: ProxyItemTransformer,
    private val playerReplayPageRepository: PlayerReplayPageRepository,
    private val remoteConfig: RemoteConfig,
    private val recoLiveEventUseCase: RecoLiveEventUseCase,
    private val resources: Resources,
) : ViewModel() {
    /**
     * Stays false until the init coroutine finishes; sendRecommendationEvent can set it to true
     * but never back to false.
     */
    var isUserConnected = false
        private set
    /**
     * Taken from the last loaded video and passed to the recommendation event helper.
     */
    private var recommendationId: String? = null
    /**
     * The first element is always the video given to load or onZappingClick, and fetched tunnel
     * videos are appended after it.
     */
    var tunnelVideos: List<Video> = emptyList()
        private set
    /**
     * Publicly writable; the first inner list becomes the zapette channels tab, the rest are
     * flattened into the events tab, and all are searched by getKnownVideo.
     */
    var liveVideoLists: List<List<Video>> = emptyList()
    /**
     * Not bounds-checked: selectVideoById stores -1 when no id matches, and then currentVideo is
     * null.
     */
    private var currentIndex: Int = 0
    /**
     * Cancelled before each new load and on zapping, so a slow fetch cannot append stale videos to
     * a newly seeded list.
     */
    private var tunnelJob: Job? = null
    var recommendations: List<Recommendation> = emptyList()
        private set
    /**
     * Filled by setUpPlayerRecommendations and searched by selectFtvVideo for ids that are not in
     * the tunnel or live lists.
     */
    private var pageItems: List<Item> = emptyList()
    private var trackingMarker: TrackingMarker? = null
    private val dispatcher = dispatcherProvider.io
    /**
     * Lazy, so the store is read only when the first tracking event is built.
     */
    private val deeplinkString by lazy { deeplinkStore.getString() }
    /**
     * Diffusion ids whose live chat is turned off; empty until the init coroutine loads the remote
     * value.
     */
    private var liveChatBlacklist: List<String> = emptyList()

    init {
        // Runs asynchronously, so calls made before it completes see a disconnected user and an
        // empty blacklist.
        viewModelScope.launch(dispatcher) {
            isUserConnected = fetchUserConnected()
            liveChatBlacklist = remoteConfig.coGet(RemoteConfigKey.LiveChatBlacklist) ?: emptyList()
        }
    }

    /**
     * Uses only the first Section.Link of the page as the playlist URL; returns empty when there
     * is no link or the repository returns null.
     */
    private suspend fun loadPlaylistItems(page: Page.DynamicPage): List<Item> {
        val playlistUrl = page.collections
            .filterIsInstance<Section.Link>()
            .firstOrNull()
            ?: return emptyList()
        return playlistRepository.getPlaylist(playlistUrl.url)?.items ?: emptyList()
    }

    private val playerVideoStateFlow = MutableStateFlow<PlayerVideoState?>(null)
    val playerVideoState = playerVideoStateFlow.asStateFlow()

    private val offlineVideoStateFlow = MutableStateFlow<PlayerOfflineState?>(null)
    val offlineVideoState = offlineVideoStateFlow.asStateFlow()

    private val quizStateFlow = MutableStateFlow<QuizState?>(null)
    val quizState = quizStateFlow.asStateFlow()

    fun isCurrentVideoLive(): Boolean = currentVideo?.isLive == true

    /**
     * Treats duration as minutes and truncates it to Int; multiplying before dividing keeps
     * precision, for example percentage 50 and duration 40 give 50 * 40 * 60 / 100 = 1200 seconds.
     */
    fun getPositionInSeconds(video: Video): Int {
        return video.percentage * video.duration.toInt() * 60 / 100
    }

    /**
     * The slider event uses position -1 and is launched on the scope's default dispatcher, not io.
     */
    private fun sendZappingEvent(video: Video) {
        viewModelScope.launch {
            sendEventUseCase.execute(
                TrackingEvent.Slider(
                    contentClicked = video,
                    contentClickedPosition = -1,
                    screen = TrackingEvent.Screen.PlayerPage(deeplinkString, video),
                    name = "zappette_player",
                )
            )
        }
    }

    /**
     * Tunnel videos are searched before live lists, so on duplicate idDiffusion the tunnel entry
     * wins.
     */
    fun getKnownVideo(idDiffusion: String): Video? {
        return (tunnelVideos + liveVideoLists.flatten())
            .find { it.idDiffusion == idDiffusion }
    }

    /**
     * With 3 videos, index 2 shows only previous and index 0 shows only next; with a single video
     * both are hidden.
     */
    private fun updatePlayerState() {
        playerVideoStateFlow.value = PlayerVideoState(
            showNextButton = currentIndex < tunnelVideos.size - 1,
            showPreviousButton = currentIndex > 0 && tunnelVideos.size > 1,
        )
    }

    /**
     * Replaces the tunnel list with the given video alone.
     */
    private fun setSingleTunnelVideo(video: Video) {
        tunnelVideos = listOf(video)
    }

    /**
     * Skips invalid videos and non-positive durations, which also keeps the percentage division
     * away from zero; progress 30 with duration 120 stores 0.25.
     */
    private suspend fun saveResumableProgress(video: Video, progress: Int, duration: Int) {
        if (!with(VideoUtils) { video.isValidPlaybackVideo() } || duration <= 0) return

        ResumableVideo(
            videoId = video.id.toString(),
            progress = progress,
            duration = duration,
            playUntil = video.endDateReplay,
            season = video.season,
            episode = video.episode,
            broadcastBeginDate = video.broadcastBeginDate,
            programId = video.programId,
            percentage = progress.toFloat() / duration.toFloat(),
            isDownloaded = video.isDownloaded,
        ).also {
            // The server save runs before the local save, so an exception from it stops the local
            // write.
            resumableVideoRepository.setResumableVideoInServer(it)
            playbackLocalVideoRepository.storeResumableVideoInLocalDevice(it)
        }
    }

    /**
     * The inner return makes the whole item null when the video has no player media; when subTitle
     * exists it becomes the title and title moves to the subtitle line.
     */
    private fun Video.toZapetteItem(ftvConsent: FtvConsent): ZapetteItem? {
        return ZapetteItem(
        iconUrl = logos?.let { resources.getUri(it.short) }?.toString().orEmpty(),
        iconContentDescription = channel,
        title = subTitle ?: title.orEmpty(),
        subtitle = if (subTitle == null) null else title,
        playerSession = FtvPlayerSession(
            media = toFtvVideo() ?: return null,
            consent = ftvConsent,
            loginRequired = isLoginNeeded,
            livechatEnabled = isLive && !liveChatBlacklist.contains(idDiffusion),
        )
    )
    }

    /**
     * Queries the repository on every call rather than reading isUserConnected.
     */
    private suspend fun fetchUserConnected() = userRepository.getUserInfo().isConnected

    val watchingTimeInSecond: Long
        get() = watchingVideoTimer.totalWatchTimeInSecond()

    /**
     * Null whenever currentIndex is outside the tunnel list.
     */
    val currentVideo: Video? get() = getVideoAt(currentIndex)

    fun getVideoAt(position: Int): Video? = tunnelVideos.getOrNull(position)

    /**
     * Returns null without a current video or when the first live list maps to no items; distinct
     * removes equal items within each tab, and the current idDiffusion marks the selection.
     */
    fun getZappetteUiData(consent: FtvConsent): ZapetteUiData? {
        val video = currentVideo ?: return null
        val mappedChannels = liveVideoLists
            .map { items -> items.mapNotNull { it.toZapetteItem(consent) } }
        val highlightVideos = mappedChannels.firstOrNull().orEmpty().distinct()
        if (highlightVideos.isEmpty()) return null

        val events = mappedChannels.drop(1).flatten().distinct()

        return ZapetteUiData(
            firstTabTitle = "Chaînes",
            firstTabItems = highlightVideos,
            secondTabTitle = "Évènements",
            secondTabItems = events,
            selectedItemId = video.idDiffusion
        )
    }

    /**
     * Both neighbours are null at the ends of the tunnel list.
     */
    val nextVideo: Video? get() = getVideoAt(currentIndex + 1)
    val previousVideo: Video? get() = getVideoAt(currentIndex - 1)

    fun isAdEnabled() = isFeatureEnabledUseCase.isEnabled(Feature.Advertisement)

    /**
     * Publishes the quiz delay with the media and video on quizState from the io dispatcher.
     */
    fun getReachTimeBeforeQuiz(ftvVideo: FtvMedia.FtvVideo, video: Video = Video()) {
        viewModelScope.launch(dispatcher) {
            val reachTimeBeforeQuiz = quizPlayerUseCase.getReachTimeBeforeQuiz()
            quizStateFlow.value = QuizState(reachTimeBeforeQuiz, ftvVideo, video)
        }
    }

    /**
     * These delegate to the timer whose total feeds watchingTimeInSecond and notifyWatchingVideo.
     */
    fun startTrackingWatching() = watchingVideoTimer.start()
    fun pauseTrackingWatching() = watchingVideoTimer.pause()
    fun resumeTrackingWatching() = watchingVideoTimer.resume()
    fun stopTrackingWatching() = watchingVideoTimer.stop()

    /**
     * Resets every per-video field (recommendation id, marker, tunnel, index, timer) before
     * launching the tunnel fetch.
     */
    fun load(video: Video, trackingMarker: TrackingMarker? = null) {
        recommendationId = video.recommendationId
        this.trackingMarker = trackingMarker
        Timber.tag("Player").d("load ${video.title}")
        setSingleTunnelVideo(video)
        currentIndex = 0
        watchingVideoTimer.reset()

        // Cancelling first prevents an earlier load's fetch from appending to this video's list.
        tunnelJob?.cancel()
        tunnelJob = viewModelScope.launch {
            // Live and downloaded videos get no tunnel and keep the single seeded video.
            if (video.isLive || video.isDownloaded) {
                updatePlayerState()
                return@launch
            }

            // A null result leaves the seeded list unchanged, and the buttons are still refreshed.
            withContext(dispatcher) { fetchTunnelVideosUseCase.invoke(video.id.toString()) }
                ?.let { videos ->
                    tunnelVideos = tunnelVideos + videos
                }
            Timber.tag("Player").d("Fetch tunnels ${tunnelVideos.map { it.title }}")
            updatePlayerState()
        }
    }

    /**
     * Bookmark events are sent with position 0.
     */
    fun sendBookmarkRecoEvent(isBookmarked: Boolean) {
        val recoEvent = if (isBookmarked) "favorite" else "unfavorite"
        sendRecommendationEvent(recoEvent, 0L)
    }

    /**
     * A known video that is in the tunnel only moves the index; a match found only in live lists
     * leaves the index and just refreshes the buttons.
     */
    fun selectFtvVideo(ftvVideo: FtvMedia.FtvVideo) {
        getKnownVideo(ftvVideo.value)
            ?.let { video ->
                val newIndex = tunnelVideos.indexOf(video)
                if (newIndex >= 0) currentIndex = newIndex
                updatePlayerState()
                return
            }

        // Unknown ids are resolved through the page items loaded by setUpPlayerRecommendations;
        // nothing happens if that found nothing.
        val item = pageItems.filterIsInstance<VideoItem>().firstOrNull { it.siId == ftvVideo.value }
            ?: return

        val video = proxyItemTransformer.transform(item) as? Video ?: return

        // Old quiz and offline states are cleared before the new video is loaded, then a quiz
        // state is requested for the new media.
        quizStateFlow.value = null
        offlineVideoStateFlow.value = null

        load(video)
        getReachTimeBeforeQuiz(ftvVideo)
    }

    /**
     * Applies the same live and blacklist rule as the zapette items.
     */
    fun isLiveChatEnabled(): Boolean {
        val video = currentVideo ?: return false
        val isChatBlackListed = liveChatBlacklist.contains(video.idDiffusion)
        return video.isLive && !isChatBlackListed
    }

    fun notifyWatchingVideo() {
        // Nothing is sent until the timer reports the video as watched.
        if (!watchingVideoTimer.hasWatchedVideo()) return
        val video = currentVideo ?: return
        viewModelScope.launch {
            sendEventUseCase.execute(
                TrackingEvent.Screen.PlayerPage(
                    deeplinkString,
                    video,
                    watchingTimeInSecond
                )
            )
        }
    }

    fun notifyPlayButtonChromecastClick() {
        val video = currentVideo ?: return
        viewModelScope.launch {
            sendEventUseCase.execute(
                TrackingEvent.Click.PlayChromecast(
                    video.isLive,
                    video.programPath,
                    video.title
                )
            )
        }
    }

    fun notifyCastLiveOrReplayPlayListClick() {
        val video = currentVideo ?: return
        viewModelScope.launch {
            // Live videos report the zapette action and replays report the playlist action.
            if (video.isLive) {
                sendEventUseCase.execute(
                    TrackingEvent.Click.CastControlButton(
                        isLive = video.isLive,
                        buttonActionType = ButtonActionType.ZAPETTE
                    )
                )
            } else {
                sendEventUseCase.execute(
                    TrackingEvent.Click.CastControlButton(
                        isLive = video.isLive,
                        buttonActionType = ButtonActionType.PLAYLIST
                    )
                )
            }
        }
    }

    fun notifyCastButtonActionTypeClick(buttonActionType: ButtonActionType) {
        val video = currentVideo ?: return
        viewModelScope.launch {
            sendEventUseCase.execute(
                TrackingEvent.Click.CastControlButton(
                    video.isLive,
                    buttonActionType
                )
            )
        }
    }

    /**
     * Downloaded videos go through offline state; others publish a quiz state only if they convert
     * to player media.
     */
    fun playLocalVideo(video: Video) {
        if (video.isDownloaded) {
            setOfflineVideoState(video)
            return
        }
        val ftvVideo = video.toFtvVideo() ?: return
        getReachTimeBeforeQuiz(ftvVideo, video)
    }

    /**
     * Nothing is sent when the helper returns null or when the freshly fetched user is not
     * connected; isFromPlayer is passed as isVideoCompleted.
     */
    fun sendRecommendationEvent(
        eventName: String,
        position: Long,
        isFromPlayer: Boolean = false,
    ) = viewModelScope.launch(dispatcher) {
        recommendationEventHelper.getRecommendationEvent(
            eventName = eventName,
            position = position,
            currentVideo = currentVideo,
            recommendationId = recommendationId,
            isVideoCompleted = isFromPlayer
        )?.let { recommendationsEvent ->
            if (fetchUserConnected()) {
                isUserConnected = true
                recommendationUseCase.invoke(recommendationsEvent)
            }
        }
    }

    /**
     * The position is not checked, so an out-of-range value makes currentVideo null.
     */
    fun selectVideoAt(position: Int) {
        currentIndex = position
        updatePlayerState()
    }

    fun selectVideoById(id: Int) {
        currentIndex = tunnelVideos.indexOfFirst { it.id == id }
        updatePlayerState()
    }

    /**
     * Unlike load, this keeps the timer, recommendation id and marker, and fetches no tunnel.
     */
    fun onZappingClick(video: Video) {
        tunnelJob?.cancel()
        setSingleTunnelVideo(video)
        currentIndex = 0
        updatePlayerState()
        sendZappingEvent(video)
    }

    fun updateVideoProgress(progress: Int, duration: Int) = viewModelScope.launch(dispatcher) {
        // The current video is read when the coroutine runs, not when the call is made.
        val video = currentVideo ?: return@launch
        saveResumableProgress(video, progress, duration)
    }

    /**
     * Error is published when the video has no idDiffusion or the offline repository has no player
     * media for it.
     */
    fun setOfflineVideoState(video: Video) = viewModelScope.launch(dispatcher) {
        val videoId = video.idDiffusion
        val ftvVideo = videoId?.let { videoOfflineRepository.getFtvVideo(it) }
        val state = if (videoId != null && ftvVideo != null) {
            PlayerOfflineState.Success(
                ftvVideo = ftvVideo,
                video = video
            )
        } else {
            PlayerOfflineState.Error
        }
        offlineVideoStateFlow.value = state
    }

    /**
     * If no page is found, the previous page items and recommendations are kept; otherwise both
     * are replaced.
     */
    fun setUpPlayerRecommendations() {
        viewModelScope.launch(dispatcher) {
            currentVideo?.let {
                val playerPage =
                    playerReplayPageRepository.getPlayerReplayPage(it.id.toString()) ?: return@launch
                pageItems = loadPlaylistItems(playerPage)
                recommendations = pageItems.mapNotNull(recommendationMapper::invoke)
            }
        }
    }

    /**
     * Skipped when the user has no uid; completion 25 and timeViewed 0 are fixed, and pageId is
     * sent as the video id.
     */
    fun sendRecommendationLiveEvent(pageId: Int) {
        viewModelScope.launch(dispatcher) {
            val uid = userRepository.getUserInfo().uid
            if (uid != null) {
                val event = RecommendationLiveVideoEvent(
                    eventName = "startPlaying",
                    completion = 25,
                    userId = uid,
                    videoId = pageId.toLong(),
                    timeViewed = 0
                )
                recoLiveEventUseCase.sendRecoLiveEvent(event)
            }
        }
    }
}
