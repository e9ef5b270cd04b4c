/*
 * Holds the player screen's state: the list of playable videos with a current index, the tunnel of
 * follow-up videos, the zapette groups, quiz and offline states, and recommendations. loadVideo is
 * the entry point. It replaces the list with one video, resets the index and starts the watch
 * timer, then for replays appends fetched tunnel videos before publishing the previous/next
 * controls. selectVideo, selectVideoById and notifyZapping then move within or replace that list,
 * and every getter resolves "current" through currentIndex. Tracking, recommendation and progress
 * calls read the current video at the moment they run, so their results depend on the last load or
 * selection.
 */
package unnamed

import android.content.res.Resources
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import fr.telrobex.common.domain.models.RecommendationLiveVideoEvent
import fr.telrobex.player.core.init.FtvMedia.FtvVideo
import fr.telrobex.player.core.init.FtvPlayerSession
import fr.telrobex.player.core.init.Recommendation
import fr.telrobex.player.tracking.consent.FtvConsent
import fr.telrobex.player.xp.options.live.zapette.ZapetteItem
import fr.telrobex.player.xp.options.live.zapette.ZapetteUiData
import fr.telrobex.player.xp.options.replay.tunnel.TunnelUiData
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class PlayerVideoViewModel(
    deeplinkStore: LoadDeeplinkUseCase,
    private val resumableVideoRepository: ResumableVideoRepository,
    private val recommendationUseCase: PlayerRecommendationEventUseCase,
    private val sendEventUseCase: SendEventUseCase,
    private val watchingVideoTimer: Stopwatch,
    private val videoOfflineRepository: OfflineVideoRepository,
    private val playbackLocalVideoRepository: ContentManager,
    private val fetchTunnelVideosUseCase: FetchTunnelVideosUseCase,
    private val recommendationEventHelper: RecommendationEventHelper,
    private val isFeatureEnabledUseCase: IsFeatureEnabledUseCase,
    private val quizPlayerUseCase: QuizPlayerUseCase,
    private val userRepository: UserRepository,
    private val recommendationMapper: RecommendationMapper,
    private val tunnelItemMapper: TunnelItemMapper,
    private val proxyItemTransformer: ProxyItemTransformer,
    private val remoteConfig: RemoteConfig,
    private val recoLiveEventUseCase: RecoLiveEventUseCase,
    private val resources: Resources,
    private val getRecommendationUseCase: GetRecommendationUseCase,
) : ViewModel() {

    /**
     * Read from the deeplink store the first time getVideoTitle is called, then reused for every
     * later tracking event.
     */
    private val videoTitle = lazy { deeplinkStore.value }
    private val _playerControlsFlow =
        kotlinx.coroutines.flow.MutableStateFlow<PlayerControlsState?>(null)
    val playerControlsFlow: StateFlow<PlayerControlsState?> = _playerControlsFlow.asStateFlow()

    private val _offlineVideoFlow =
        kotlinx.coroutines.flow.MutableStateFlow<OfflineVideoState?>(null)
    val offlineVideoFlow: StateFlow<OfflineVideoState?> = _offlineVideoFlow.asStateFlow()

    private val _quizStateFlow =
        kotlinx.coroutines.flow.MutableStateFlow<QuizState?>(null)
    val quizStateFlow: StateFlow<QuizState?> = _quizStateFlow.asStateFlow()
    private var videoList: List<Video2> = emptyList()
    /**
     * Holds the raw tunnel entries and the selected id; updateVideoList and selectVideo copy it so
     * each keeps the field the other set.
     */
    private val _tunnelUiDataFlow = MutableStateFlow(TunnelState(emptyList(), null))

    // The tunnel is only shown once it holds at least two videos
    private val tunnelUiDataFlow: Flow<TunnelUiData?> = _tunnelUiDataFlow.map { state ->
        if (state.videos.size >= 2) {
            TunnelUiData(state.videos, true, null, state.selectedVideoId)
        } else {
            null
        }
    }

    /**
     * Video groups shown in the zapette: the first group holds the channels, the others the events.
     */
    private var _groupedVideos = emptyList<List<Video2>>()
    /**
     * Filled by setUpPlayerRecommendations with the mapped form of playlistItems.
     */
    private val _recommendationsFlow = MutableStateFlow<List<Recommendation>>(emptyList())
    /**
     * Starts as the user's entitlement once the init coroutine finishes, and
     * sendRecommendationEvent sets it to true after an entitled send.
     */
    private var recommendationSent = false
    /**
     * Raw recommendation items kept so selectVideo can load a video that is neither in videoList
     * nor in the zapette groups.
     */
    private var playlistItems = emptyList<ContentItem2>()

    // Ids of live videos for which the quiz is disabled
    private var watchedVideoIds = emptyList<String>()

    /**
     * Both values stay at their defaults until this coroutine completes. Until then
     * isRecommendationSent reports false and no live video counts as blacklisted for the quiz.
     */
    init {
        viewModelScope.launch {
            recommendationSent = isUserConnected()
            watchedVideoIds = remoteConfig.fetch(RemoteConfigKeys.LiveChatBlacklist) ?: emptyList()
        }
    }

    /**
     * Index into videoList; loadVideo resets it to 0, so after a load the current video is the one
     * just loaded.
     */
    private var currentIndex = 0
    /**
     * Taken from the loaded video's tracking id and passed to recommendation events alongside the
     * current video.
     */
    private var currentIdDiffusion: String? = null

    private var currentMarker: TrackingMarker? = null

    fun getCurrentVideo(): Video2? = getVideoAt(currentIndex)


    fun getNextVideo(): Video2? = getVideoAt(currentIndex + 1)


    fun getPreviousVideo(): Video2? = getVideoAt(currentIndex - 1)

    fun getVideoList() = videoList


    fun getVideoAt(position: Int) = videoList.getOrNull(position)

    /**
     * videoList is searched before the zapette groups, so if both hold the same idDiffusion the
     * list entry wins.
     */
    fun getVideoByIdDiffusion(idDiffusion: String): Video2? =
        (videoList + _groupedVideos.flatten()).firstOrNull { it.idDiffusion == idDiffusion }

    /**
     * For example, with three videos, index 0 gives next shown and previous hidden, and index 2
     * gives the reverse. A single video hides both.
     */
    private fun updatePlayerControls() {
        _playerControlsFlow.value =
            PlayerControlsState(
                showNext = currentIndex < videoList.size - 1,
                showPrevious = currentIndex > 0 && videoList.size > 1
            )
    }


    /**
     * The tunnel list goes through tunnelItemMapper and drops nulls, so it can be shorter than
     * videoList. The selected id is left as it was.
     */
    private fun updateVideoList(video: Video2) {
        _tunnelUiDataFlow.update {
            it.copy(
                videos = listOf(video)
                    .mapNotNull { item -> tunnelItemMapper(item) })
        }
        videoList = listOf(video)
    }

    /**
     * Publishes a QuizState once the reach time arrives; the default empty Video2 is used when the
     * caller has no Video2 at hand.
     */
    fun getReachTimeBeforeQuiz(ftvVideo: FtvVideo, video: Video2 = Video2()) {
        viewModelScope.launch {
            quizPlayerUseCase.getReachTimeBeforeQuiz().also { time ->
                _quizStateFlow.value = QuizState(time, ftvVideo, video)
            }
        }
    }


    /**
     * Stores the playback position as a fraction of the duration, for example 30 of 120 seconds
     * gives 0.25.
     */
    private suspend fun saveVideoPosition(video: Video2, time: Int, duration: Int) {
        if (!VideoTextFormatter.isReplayAvailable(video)) return
        // Skips the save when there is no positive duration, so the fraction is never computed
        // from a zero divisor.
        if (duration <= 0) return
        val completionPercentage = time.toFloat() / duration.toFloat()

        val resumableVideo = ResumableVideo(
            idContent = video.id.toString(),
            reachTime = time,
            totalTime = duration,
            category = video.category,
            seasonNumber = video.season,
            episodeNumber = video.episode,
            broadcastBeginDate = video.broadcastBeginDate,
            programId = video.programId,
            percentage = completionPercentage,
            isDownloaded = video.isDownloaded
        )

        // The same record is written to the resumable store first and then to the local content
        // manager.
        resumableVideoRepository.save(resumableVideo)

        playbackLocalVideoRepository.savePosition(resumableVideo)
    }

    /**
     * Builds one zapette entry. It returns null when the video cannot be turned into an FtvVideo,
     * so getZapetteUiData drops it.
     */
    private fun toZapetteItem(video: Video2, ftvConsent: FtvConsent): ZapetteItem? {
        with(video) {
            // Empty string when the video has no channel.
            val category = channel?.let {
                formatChannelName(this@PlayerVideoViewModel.resources, it.code)
            }?.toString().orEmpty()
            val metadata = video.subtitle

            // With a program name, it becomes the main line and the video title the second;
            // otherwise the title alone is shown.
            val primaryTitle: String
            val secondaryTitle: String?

            if (programName != null) {
                primaryTitle = programName
                secondaryTitle = title
            } else {
                primaryTitle = title.orEmpty()
                secondaryTitle = null
            }
            val ftvVideo: FtvVideo = toFtvVideo() ?: return null

            val isLive = video.isLiveSession
            val session = FtvPlayerSession(
                ftvVideo,
                ftvConsent,
                isLive,
                isQuizEnabled()
            )

            return ZapetteItem(
                primaryTitle,
                secondaryTitle,
                category,
                metadata,
                session
            )
        }
    }

    fun getTunnelUiDataFlow(): Flow<TunnelUiData?> = tunnelUiDataFlow

    private fun getVideoTitle(): String = videoTitle.value

    fun getGroupedVideos(): List<List<Video2>> = _groupedVideos

    fun setGroupedVideos(value: List<List<Video2>>) {
        _groupedVideos = value
    }

    fun getRecommendationsFlow() = _recommendationsFlow

    fun getWatchTime() = watchingVideoTimer.getElapsedSeconds()

    fun computeReachTime(video: Video2) = video.duration * video.percentage.toInt() * 60 / 100

    fun isCurrentVideoLive(): Boolean = getCurrentVideo()?.isLiveFlag ?: false

    /**
     * True only for a live current video whose idDiffusion is not in the blacklist fetched at
     * init; false when there is no current video.
     */
    fun isQuizEnabled(): Boolean {
        val video = getCurrentVideo() ?: return false
        val isZapette = video.idDiffusion in watchedVideoIds
        return video.isLiveFlag && !isZapette
    }

    /**
     * Returns null when there is no current video or when the first group yields no items, so an
     * empty channel group hides the whole zapette.
     */
    fun getZapetteUiData(consent: FtvConsent): ZapetteUiData? {
        val video = getCurrentVideo() ?: return null
        val zapetteGroups = _groupedVideos.map { group ->
            group.mapNotNull { toZapetteItem(it, consent) }
        }
        // For groups [[A, B], [C], [D]], channels are A and B and events are C and D; duplicates
        // within each side are removed.
        val channels = (zapetteGroups.firstOrNull() ?: emptyList()).distinct()
        if (channels.isEmpty()) {
            return null
        }
        val events = zapetteGroups.drop(1).flatten().distinct()
        return ZapetteUiData("Cha\u00eenes", channels, "\u00c9v\u00e8nements", events, video.idDiffusion)
    }

    fun isRecommendationSent(): Boolean {
        return recommendationSent
    }

    private suspend fun isUserConnected(): Boolean = userRepository.getUser().isEntitled

    /**
     * The list, index, marker and timer are set synchronously, so getCurrentVideo returns this
     * video before the coroutine below runs.
     */
    fun loadVideo(video: Video2, marker: TrackingMarker? = null) {
        currentIdDiffusion = video.trackingIdDiffusion
        currentMarker = marker
        Logger.tag("Player").log("load ${video.title}")
        updateVideoList(video)
        currentIndex = 0
        watchingVideoTimer.start()

        // Live videos get controls for a one-item list straight away. Replays wait for the tunnel
        // fetch so the controls can count the appended videos.
        viewModelScope.launch {
            if (video.isLiveFlag) {
                updatePlayerControls()
            } else {
                // A null fetch result leaves the single loaded video. Fetched videos are appended
                // to both the tunnel and videoList, and the tunnel appears once it has two
                // entries.
                fetchTunnelVideosUseCase.fetch(video.id.toString())?.let {
                    _tunnelUiDataFlow.update { tunnelUiData ->
                        tunnelUiData.copy(
                            videos = tunnelUiData.videos +
                                    it.mapNotNull { item -> tunnelItemMapper(item) }
                        )
                    }

                    videoList += it

                }
                val tunnels = videoList.map { it.title }
                Logger.tag("Player").log("Fetch tunnels ${tunnels}")

                updatePlayerControls()
            }
        }
    }

    fun notifyCastButtonActionTypeClick(buttonActionType: ButtonActionType) {
        val video = getCurrentVideo() ?: return
        viewModelScope.launch {
            sendEventUseCase.execute(
                TrackingEvent.UiEvent.CastControlButton(
                    video.isLiveFlag,
                    buttonActionType
                )
            )
        }
    }

    /**
     * Live videos report the zapette button; replays report the playlist button.
     */
    fun notifyCastLiveOrReplayPlayListClick() {
        val video = getCurrentVideo() ?: return
        viewModelScope.launch {
            if (video.isLiveFlag) sendEventUseCase.execute(
                TrackingEvent.UiEvent.CastControlButton(
                    video.isLiveFlag, ButtonActionType.ZAPETTE
                )
            ) else sendEventUseCase.execute(
                TrackingEvent.UiEvent.CastControlButton(
                    video.isLiveFlag, ButtonActionType.PLAYLIST
                )
            )
        }
    }

    fun notifyPlayButtonChromecastClick() {
        val video = getCurrentVideo() ?: return

        viewModelScope.launch {
            sendEventUseCase.execute(
                TrackingEvent.UiEvent.PlayChromecast(
                    video.isLiveFlag,
                    video.programTitle,
                    video.title
                )
            )
        }
    }


    /**
     * Sends nothing until the timer reports enough elapsed time. The page event then carries the
     * elapsed seconds.
     */
    fun notifyWatchingVideo() {
        if (!watchingVideoTimer.hasElapsed()) {
            return
        }

        getCurrentVideo()?.let { video ->
            viewModelScope.launch {
                sendEventUseCase.execute(
                    TrackingEvent.Screen.PlayerPage(
                        getVideoTitle(),
                        video,
                        getWatchTime()
                    )
                )
            }
        }
    }

    private fun notifyZappingClick(video: Video2) {
        viewModelScope.launch {
            sendEventUseCase.execute(
                TrackingEvent.Slider(
                    video,
                    -1,
                    TrackingEvent.Screen.PlayerPage(getVideoTitle(), video),
                    "zappette_player"
                )
            )
        }
    }

    /**
     * Replaces the list and tunnel with the chosen video, then sends a slider event tagged as
     * coming from the player zapette.
     */
    fun notifyZapping(video: Video2) {
        updateVideoList(video)
        notifyZappingClick(video)
    }

    fun pauseWatchingTimer() {
        watchingVideoTimer.pause()
    }

    fun resetWatchingTimer() {
        watchingVideoTimer.reset()
    }

    fun resumeWatchingTimer() {
        watchingVideoTimer.resume()
    }

    fun stopWatchingTimer() {
        watchingVideoTimer.stop()
    }

    /**
     * Downloaded videos take the offline path only. Others continue to the quiz reach-time lookup,
     * unless they cannot be turned into an FtvVideo, in which case nothing happens.
     */
    fun playVideo(video: Video2) {
        if (video.isDownloaded) {
            setOfflineVideoState(video)
            return
        }
        val ftvVideo = video.toFtvVideo() ?: return
        getReachTimeBeforeQuiz(ftvVideo, video)
    }

    /**
     * Publishes Available when an offline copy is found for the video's idDiffusion, and None when
     * there is no id or no copy.
     */
    fun setOfflineVideoState(video: Video2) = viewModelScope.launch {
        val idLive = video.idDiffusion
        val ftvVideo = idLive?.let { videoOfflineRepository.findOfflineVideo(it) }

        _offlineVideoFlow.value =
            if (ftvVideo != null) OfflineVideoState.Available(ftvVideo, video) else OfflineVideoState.None

    }


    /**
     * Marks the id as selected in the tunnel first, whatever happens next.
     */
    fun selectVideo(ftvVideo: FtvVideo) {
        val currentVideo = getVideoByIdDiffusion(ftvVideo.value)

        _tunnelUiDataFlow.update { tunnelUiData ->
            tunnelUiData.copy(selectedVideoId = ftvVideo.value)
        }

        // A video found only in the zapette groups is not in videoList, so index stays -1 and
        // currentIndex is left unchanged.
        if (currentVideo != null) {
            val index = videoList.indexOfFirst { video -> currentVideo == video }
            if (index >= 0) {
                currentIndex = index
            }
        } else {

            // Falls back to the recommendation items stored by setUpPlayerRecommendations; it
            // stops silently if none matches or mapping fails.
            val playlistVideos = playlistItems.filterIsInstance<VideoContentItem2>()
            val playlistVideo = playlistVideos.firstOrNull { it.idDiffusion == ftvVideo.value } ?: return
            val video = proxyItemTransformer.mapVideoItem(playlistVideo) as? Video2 ?: return

            // Clears the previous quiz and offline states before loadVideo replaces the list.
            _quizStateFlow.value = null
            _offlineVideoFlow.value = null

            loadVideo(video)

            getReachTimeBeforeQuiz(ftvVideo)
        }
    }

    fun selectVideoById(videoId: Int) {
        currentIndex = videoList.indexOfFirst { it.id == videoId }
        updatePlayerControls()
    }

    /**
     * Returns the Job so callers can wait for it. Nothing is sent when the helper builds no event
     * or the user is not entitled.
     */
    fun sendRecommendationEvent(
        eventName: String,
        timeLineId: Long,
        isPlaylist: Boolean = false,
    ): Job {
        return viewModelScope.launch {
            val data = recommendationEventHelper.createEvent(
                eventName,
                timeLineId,
                getCurrentVideo(),
                currentIdDiffusion,
                isPlaylist
            )

            data ?: return@launch

            if (isUserConnected()) {
                recommendationSent = true

                recommendationUseCase.send(data)
            }
        }
    }


    /**
     * Sends a fixed "startPlaying" live event built from the user's id, and does nothing when that
     * id is null.
     */
    fun sendRecommendationLiveEvent(timeLineId: Int) {

        viewModelScope.launch {
            val categoryId = userRepository.getUser().userId
            categoryId ?: return@launch
            val recommendationLiveVideoEvent = RecommendationLiveVideoEvent(
                "startPlaying",
                25,
                categoryId,
                timeLineId,
                0
            )
            recoLiveEventUseCase.sendEvent(recommendationLiveVideoEvent)

        }
    }

    /**
     * No-op without a current video; saveVideoPosition also ignores non-replay videos and
     * non-positive durations.
     */
    fun updateVideoProgress(time: Int, duration: Int,) =  viewModelScope.launch {
        val video = getCurrentVideo() ?: return@launch
        saveVideoPosition(video = video, time, duration)
    }

    /**
     * Fetches recommendations for the current video's id. A null result leaves both the stored
     * items and the flow unchanged.
     */
    fun setUpPlayerRecommendations() {
        viewModelScope.launch {
            getCurrentVideo()?.let { video ->
                val content = getRecommendationUseCase.getRecommendations(video.id)
                content?.let {
                    // Kept unmapped so selectVideo can later turn a chosen item back into a
                    // Video2.
                    playlistItems = content
                    _recommendationsFlow.emit(
                        content.mapNotNull { recommendationMapper(it) }
                    )
                }
            }
        }
    }

}
