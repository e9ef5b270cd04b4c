/*
 * Builds the player screen's state and publishes it through playerState. getPlayerPage first sets
 * a loading state, then getState either returns an offline state for a completed download (for a
 * signed-in user on replay content) or fetches a channel, live or replay page and extracts its
 * video state. A success is then downgraded to NeedLogin or Unavailable from the current user and
 * video flags. Which page is fetched depends on the constructor's isLive, initialChannelUrl and
 * videoId, and a missing page yields ErrorState.
 */
package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import fr.telrobex.common.data.exceptions.PlayerPageStateException
import fr.telrobex.player.offline.model.FtvOfflineState
import fr.telrobex.tracking.models.MarkerPiano
import kotlinx.coroutines.launch
import unnamed.PlayerState.VideoState

abstract class AbstractPlayerPageViewModel(
    private var initialChannelUrl: String?,
    private val playerReplayPageRepository: PlayerReplayRecoSource,
    private val playerLivePageRepository: PlayerLiveRecoSource,
    private val sendEventUseCase: SendEventUseCase,
    private val getVideoUseCase: GetVideoUseCase,
    private val userRepository: UserRepository,
    private val playerChannelPageRepository: PlayerChannelRepository,
    private val videoOfflineRepository: OfflineVideoRepository,
    private val playbackLocalVideoRepository: ContentApi,
    private val pianoTracker: PageTracker,
    private var videoId: String?,
    private val deepLinkUrl: String?,
    private val isLive: Boolean



) : ViewModel() {

    /**
     * Starts in LoadingState and is reset to it on every getPlayerPage call before the new state
     * is assigned.
     */
    val playerState = MutableStateFlow2<PlayerState>(PlayerState.LoadingState.instance)
    private var hasTrackedView = false
    private var visitorId: String = ""
    private var pendingRequest: PendingRequest? = null
    private var pianoMarker: MarkerPiano? = null

    private var lastPageId: String? = null

    private suspend fun getState(): PlayerState {

        // The offline path needs an enabled user and non-live content, so live content always goes
        // through the page fetch below.
        if (isUserConnected() && !isLive) {
            val id = videoId
            if (id != null) {
                val offlineVideo = videoOfflineRepository.fetchItem(id)

                // Only a download whose state is Completed and that has its ftvItem is played
                // offline; anything else falls through to the online page.
                if (offlineVideo != null &&
                    offlineVideo.ftvItem != null &&
                    offlineVideo.videoOffline.state == FtvOfflineState.Completed
                ) {
                    return buildOfflineVideoState(offlineVideo)
                }
            }
        }

        // Launches the session id lookup in viewModelScope and carries on without waiting for it
        // to finish.
        setVisitorID()
        val page = fetchChannelOrVideoPage()
        val pageState = page.let {
            if (it == null) {
                AppLoggerInstance.d(PlayerPageStateException("Cannot load page - see PlayerPageViewModel.getState() method"))
                return PlayerState.ErrorState.instance
            } else {
                fetchPageState(page = it)
            }
        }

        // early return si ce n'est pas un VideoState.Success
        if (pageState !is VideoState.Success) {
            return pageState
        }

        // On a un VideoState : on peut sécuriser l'état d'après les données de l'user
        val user = userRepository.getUser()
        // The first matching branch wins, so a video that needs login and is also unavailable
        // reports NeedLogin.
        return when {
            isLoginRequired(pageState.video, user) -> VideoState.NeedLogin(
                pageState.video,
                pageState.label,
                labelResId = getLabelResId(pageState.video),
                pageState.markerPiano
            )
            !pageState.video.isAvailable -> VideoState.Unavailable(
                pageState.video,
                pageState.label
            )
            else -> pageState
        }
    }


    private suspend fun fetchUser(): FormState2? {
        return userRepository.getUser()
    }


    /**
     * True only when there is no enabled user and the video either sets loginRequired or has
     * rating "16"; for example, a disabled user watching a video with loginRequired false and
     * rating "12" gets false.
     */
    fun isLoginRequired(extractVideo: Video2, user: FormState2?): Boolean {
        return (user == null || !user.enabled) &&
                (extractVideo.loginRequired || extractVideo.rating == "16")
    }


    private fun setVisitorID() {
        viewModelScope.launch {
            visitorId = pianoTracker.fetchSessionId()
        }
    }


    /**
     * A user that exists but is not enabled counts as not connected, the same test isLoginRequired
     * applies.
     */
    suspend fun isUserConnected(): Boolean {
        val user = fetchUser()
        return user != null && user.enabled
    }


    /**
     * Converts the download to a Video2, then overwrites its duration and playback position with
     * the values the local repository reports; a null title becomes an empty label.
     */
    protected suspend fun buildOfflineVideoState(videoOfflineAndFtvItem: DownloadItem): VideoState.OfflineReady {
        val offlineVideo = videoOfflineRepository.toVideo(videoOfflineAndFtvItem.ftvItem)
        offlineVideo.duration = (playbackLocalVideoRepository.getVideoDuration(offlineVideo))
        offlineVideo.updatePosition(playbackLocalVideoRepository.getVideoPosition(offlineVideo))
        return VideoState.OfflineReady(
            offlineVideo,
            offlineVideo.title ?: "",
        )
    }

    protected suspend fun fetchPageState(page: Page.DynamicPage): PlayerState{
        val state = getVideoUseCase.extractVideo(page = page, targetItemId = 0, deepLinkPlayerId = deepLinkUrl)

        return state

    }
    /**
     * Chooses the NeedLogin text id from the video's useAlternateLoginLabel flag.
     */
    private fun getLabelResId(video: Video2): Int {
        return if (video.useAlternateLoginLabel) {
            StringIds.needLoginAlternateLabel
        } else {
            StringIds.needLoginLabel
        }
    }

    protected suspend fun fetchChannelOrVideoPage(): Page.DynamicPage? {
        val channelUrl = initialChannelUrl
        // For live content a non-empty channel URL takes precedence; otherwise live and replay
        // both look up videoId, and a null videoId returns null, which getState turns into
        // ErrorState.
        return when {
            !channelUrl.isNullOrEmpty() && isLive -> playerChannelPageRepository.getPlayerChannelPage(channelUrl)
            isLive && channelUrl.isNullOrEmpty() -> {
                val idLive = videoId ?: return null
                playerLivePageRepository.getPlayerLivePage(idLive)
            }
            !isLive -> {
                val idReplay = videoId ?: return null
                playerReplayPageRepository.getPlayerReplayPage(idReplay)
            }
            else -> null
        }
    }



    /**
     * Returns the launched Job, so callers can cancel or join the load.
     */
    fun getPlayerPage() = viewModelScope.launch {
            playerState.value = PlayerState.LoadingState.instance
            val yi = getState()
            playerState.value = yi

    }

    /**
     * Clears the per-page fields when the ViewModel is cleared; playerState keeps its last value.
     */
    override fun onCleared() {
        super.onCleared()
        hasTrackedView = false
        pendingRequest = null
        pianoMarker = null
        lastPageId = null
    }
}
