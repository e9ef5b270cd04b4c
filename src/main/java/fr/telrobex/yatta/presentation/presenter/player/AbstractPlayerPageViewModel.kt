/*
 * Loads what a player page should show and publishes it as a display state that the UI observes.
 * getPlayerPage sets Loading and then calls loadDisplayState. For a connected user on a non-live
 * page, loadDisplayState prefers a completed offline download; otherwise it fetches a dynamic
 * page, extracts a video state and may turn it into NeedLogin or UnavailableVideo. Which
 * repository serves the page depends on the live flag and on the protected channelUrl and
 * currentVideoId, which subclasses can change before reloading. Tracking fields are reset when the
 * view model is cleared.
 */
package fr.telrobex.yatta.presentation.presenter.player

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import fr.telrobex.common.data.exceptions.PlayerPageStateException
import fr.telrobex.common.domain.Page
import fr.telrobex.common.domain.TrackingMarker
import fr.telrobex.common.domain.repositories.PlayerChannelPageRepository
import fr.telrobex.common.domain.repositories.PlayerLivePageRepository
import fr.telrobex.common.domain.repositories.PlayerReplayPageRepository
import fr.telrobex.common.provider.DispatcherProvider
import fr.telrobex.player.offline.model.FtvOfflineState
import fr.telrobex.tracking.TrackingPianoRepository
import fr.telrobex.tracking.models.EventPage
import fr.telrobex.tracking.models.MarkerPiano
import fr.telrobex.yatta.R
import fr.telrobex.yatta.data.offline.VideoOfflineAndActualVideo
import fr.telrobex.yatta.domain.analytics.interactor.SendEventUseCase
import fr.telrobex.yatta.domain.content.Video
import fr.telrobex.yatta.domain.offline.repository.VideoOfflineRepository
import fr.telrobex.yatta.domain.player.GetVideoUseCase
import fr.telrobex.yatta.domain.seeks.PlaybackLocalVideoRepository
import fr.telrobex.yatta.domain.user.User
import fr.telrobex.yatta.domain.user.repository.UserInfoRepository

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

import timber.log.Timber

abstract class AbstractPlayerPageViewModel(
    initialChannelUrl: String?,
    playerReplayPageRepository: PlayerReplayPageRepository,
    playerLivePageRepository: PlayerLivePageRepository,
    sendEventUseCase: SendEventUseCase,
    getVideoUseCase: GetVideoUseCase,
    dispatcherProvider: DispatcherProvider,
    userRepository: UserInfoRepository,
    playerChannelPageRepository: PlayerChannelPageRepository,
    videoOfflineRepository: VideoOfflineRepository,
    playbackLocalVideoRepository: PlaybackLocalVideoRepository,
    pianoTracker: TrackingPianoRepository,
    videoId: String?,
    deepLinkUrl: String?,
    isLive: Boolean,
) : ViewModel() {

    private val replayPageRepository = playerReplayPageRepository
    private val livePageRepository = playerLivePageRepository
    private val sendEventUseCase = sendEventUseCase
    private val getVideoUseCase = getVideoUseCase
    private val userInfoRepository = userRepository
    private val channelPageRepository = playerChannelPageRepository
    private val offlineVideoRepository = videoOfflineRepository
    private val localVideoRepository = playbackLocalVideoRepository
    private val pianoRepository = pianoTracker
    private val deepLinkUrl = deepLinkUrl
    private val live = isLive
    private val ioDispatcher = dispatcherProvider.io

    /**
     * Starts as Loading and is written by getPlayerPage. getDisplayState exposes the mutable flow
     * itself, so callers can also write to it.
     */
    private val displayStateFlow = MutableStateFlow<PlayerPageDisplayState>(
        PlayerPageDisplayState.Loading
    )

    /**
     * Both values are read each time getDynamicPage runs, so changing them affects the next
     * getPlayerPage call.
     */
    protected var channelUrl: String? = initialChannelUrl
    protected var currentVideoId: String? = videoId

    // Tracking
    private var visitorId = ""
    private var markerLabel: String? = null
    private var pianoMarker: MarkerPiano? = null
    private var trackingMarker: TrackingMarker? = null
    private var trackingSent = false

    /**
     * Chooses the title for the NeedLogin state: live wording for live videos and replay wording
     * for all others.
     */
    private fun getLoginNeededTitleResId(video: Video) = if (video.isLive) {
        R.string.signup_or_login_needed_title_live
    } else {
        R.string.signup_or_login_needed_title_replay
    }

    /**
     * The offline download is used only if its offline record exists and its download state is
     * Completed. A null id, a missing entry or an unfinished download falls through to the online
     * fetch. The return inside the nested lambdas exits loadDisplayState itself.
     */
    private suspend fun loadDisplayState(): PlayerPageDisplayState {
        return if (isUserConnected() && !live) {
            currentVideoId?.let { id ->
                offlineVideoRepository.getVideoAndCurrentVideo(id)?.let { videoAndFtv ->
                    if (videoAndFtv.videoOffline != null && videoAndFtv.videoFtv.state == FtvOfflineState.Completed) {
                        return buildOfflineVideoState(videoAndFtv)
                    }
                }
            }
            fetchOnlineVideoState()
        } else {
            fetchOnlineVideoState()
        }
    }

    private suspend fun getUserInfo() = userInfoRepository.getUserInfo()

    private fun fetchVisitorId() {
        // The visitor id is fetched without waiting, so visitorId stays empty until this coroutine
        // finishes.
        viewModelScope.launch(ioDispatcher) {
            visitorId = pianoRepository.getVisitorId()
        }
    }

    private suspend fun fetchOnlineVideoState(): PlayerPageDisplayState {
        fetchVisitorId()
        val page = getDynamicPage()
        // The page is null when the video id is null or the matching repository returns nothing.
        // The null is logged and mapped to Error.
        if (page == null) {
            Timber.e(PlayerPageStateException("Cannot load page - see PlayerPageViewModel.getState() method"))
            return PlayerPageDisplayState.Error
        }
        val state = extractPlayerState(page)
        // Only a plain Success state is checked further; every other state is returned unchanged.
        when (state) {
            is PlayerPageDisplayState.SuccessVideo.Success -> {
                val userInfo = userInfoRepository.getUserInfo()
                // The login check comes before the availability check, so an unavailable video
                // that also needs login produces NeedLogin.
                return if (isLoginNeeded(state.video, userInfo)) {
                    PlayerPageDisplayState.SuccessVideo.NeedLogin(
                        state.video,
                        state.label,
                        getLoginNeededTitleResId(state.video),
                        state.marker,
                    )
                } else if (!state.video.isAvailable) {
                    PlayerPageDisplayState.SuccessVideo.UnavailableVideo(state.video, state.label)
                } else {
                    state
                }
            }
            else -> return state
        }
    }

    protected suspend fun buildOfflineVideoState(
        videoOfflineAndFtvItem: VideoOfflineAndActualVideo,
    ): PlayerPageDisplayState.SuccessVideo.OfflineSuccess {
        val video = offlineVideoRepository.mapVideoOfflineToVideo(videoOfflineAndFtvItem.videoOffline)
        // Progress and percentage come from locally stored playback data and are truncated to Int.
        video.progress = localVideoRepository.getProgressPlaybackVideos(video).toInt()
        video.percentage = localVideoRepository.getPercentagePlaybackVideos(video).toInt()
        // A null title becomes an empty label.
        val label = video.title.orEmpty()
        return PlayerPageDisplayState.SuccessVideo.OfflineSuccess(video, label)
    }

    protected suspend fun extractPlayerState(page: Page.DynamicPage): PlayerPageDisplayState {
        // The constructor's deepLinkUrl is passed through to extraction.
        return getVideoUseCase.extractVideo(page, 0, deepLinkUrl)
    }

    fun getDisplayState(): MutableStateFlow<PlayerPageDisplayState> {
        return displayStateFlow
    }

    protected suspend fun getDynamicPage(): Page.DynamicPage? {
        // The property is copied to a local value so the null and empty checks smart-cast it.
        val channelUrl = channelUrl
        // Live with a channel URL loads the channel page. Live without one loads the live page by
        // video id. Non-live loads the replay page by video id.
        return if (!channelUrl.isNullOrEmpty() && live) {
            channelPageRepository.getPlayerChannelPage(channelUrl)
        } else if (live && channelUrl.isNullOrEmpty()) {
            currentVideoId?.let { id ->
                livePageRepository.getPlayerLivePage(id)
            }
        } else if (!live) {
            currentVideoId?.let { id ->
                replayPageRepository.getPlayerReplayPage(id)
            }
        } else {
            null
        }
    }

    fun getPlayerPage(): Job {
        return viewModelScope.launch(ioDispatcher) {
            // Each call first resets the state to Loading. The returned Job lets the caller wait
            // for or cancel the load.
            getDisplayState().value = PlayerPageDisplayState.Loading
            val state = loadDisplayState()
            getDisplayState().value = state
        }
    }

    protected fun isLive() = live

    /**
     * Login is required only when the user is absent or not connected, and the video is flagged as
     * needing login or its csaCode is "16". For example, a disconnected user with csaCode "16" and
     * isLoginNeeded false gives true.
     */
    internal fun isLoginNeeded(extractVideo: Video, user: User?) =
        (user == null || !user.isConnected) && (extractVideo.isLoginNeeded || extractVideo.csaCode == "16")

    /**
     * Null user info counts as not connected.
     */
    suspend fun isUserConnected() = getUserInfo()?.isConnected == true

    /**
     * Resets the tracking fields, including the trackingSent flag.
     */
    override fun onCleared() {
        super.onCleared()
        trackingSent = false
        trackingMarker = null
        pianoMarker = null
        markerLabel = null
    }

    /**
     * The event is sent on the IO dispatcher within viewModelScope, so it is cancelled if the view
     * model is cleared first.
     */
    fun sendPianoEvent(event: EventPage) {
        viewModelScope.launch(ioDispatcher) {
            sendEventUseCase.sendPianoEvent(event)
        }
    }
}
