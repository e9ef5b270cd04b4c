/*
 * Drives the TV player screen: it holds the UI state (player session and play status) and a stream
 * of one-off actions, and turns player callbacks into calls on the session, tunnel,
 * recommendation, tracking and cast helpers. init must run first, because it stores the navigation
 * arguments; it then starts a background load that fills the session delegate, fetches tunnel
 * videos, sends a play recommendation event and rebuilds the player session whenever consent
 * arrives. Playback callbacks (start, position, pause, stop, completion) store progress in the
 * session delegate, start or stop time measurement, send analytics events and mirror the media to
 * the cast receiver. A tunnel click can be held behind login and replayed from onLoginResult.
 */
package fr.telrobex.androidtv.player.presentation.compose

import androidx.lifecycle.viewModelScope
import fr.telrobex.androidtv.androidtvchannel.core.LocalAndroidTvItemDataStore
import fr.telrobex.androidtv.androidtvchannel.data.database.entity.AndroidTvItem
import fr.telrobex.androidtv.common.core.Click
import fr.telrobex.androidtv.common.core.Screen
import fr.telrobex.androidtv.common.core.TrackingRepository
import fr.telrobex.androidtv.common.presentation.TrackingViewModel
import fr.telrobex.androidtv.login.domain.CanStartPlayerUseCase
import fr.telrobex.androidtv.navigation.TVNavigationScreen
import fr.telrobex.androidtv.player.cast.CastConnectHelper
import fr.telrobex.androidtv.player.domain.mappers.AndroidTvItemMapper
import fr.telrobex.androidtv.player.domain.usecases.PlayerDmpVideoEventDelegate
import fr.telrobex.androidtv.player.presentation.PlayerStatusState
import fr.telrobex.androidtv.player.presentation.PlayerUiState
import fr.telrobex.androidtv.player.presentation.delegate.PlayerRecommendationDelegate
import fr.telrobex.androidtv.player.presentation.delegate.PlayerSessionDelegate
import fr.telrobex.androidtv.player.presentation.delegate.PlayerTunnelDelegate
import fr.telrobex.androidtv.player.presentation.delegate.PlayerTunnelDelegate.TunnelVideoState
import fr.telrobex.androidtv.player.presentation.helpers.FtvPlayerConfigurationInitializer
import fr.telrobex.androidtv.player.presentation.helpers.PlayerTrackingHelper
import fr.telrobex.androidtv.player.presentation.helpers.PlayerVideoHelper
import fr.telrobex.androidtv.player.presentation.helpers.TracksHelper
import fr.telrobex.common.data.chromecast.CastMessagingConstant
import fr.telrobex.common.domain.repositories.LoginRepository
import fr.telrobex.common.domain.repositories.PlayerReplayPageRepository
import fr.telrobex.common.provider.DispatcherProvider
import fr.telrobex.login.core.data.register.local.UserLocalRepository
import fr.telrobex.player.FtvPlayer
import fr.telrobex.player.core.exception.FtvPlayerException
import fr.telrobex.player.core.init.FtvMedia
import fr.telrobex.player.core.init.FtvPlayerSession
import fr.telrobex.player.core.init.Recommendation
import fr.telrobex.player.core.video.PauseCause
import fr.telrobex.player.core.video.StopCause
import fr.telrobex.player.core.video.TrackFormat
import fr.telrobex.player.tracking.consent.FtvConsent
import fr.telrobex.tracking.models.MarkerPiano
import fr.telrobex.tracking.models.TemplatePage
import fr.telrobex.tracking.models.WithMarker
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import partner.integration.sfr.domain.model.ReportContent
import partner.integration.sfr.domain.repository.SfrReportRepository
import timber.log.Timber

class PlayerViewModel(
    loginRepository: LoginRepository,
    userLocalRepository: UserLocalRepository,
    val dispatcherProvider: DispatcherProvider,
    private val configurationInitializer: FtvPlayerConfigurationInitializer,
    private val playerTunnelDelegate: PlayerTunnelDelegate,
    private val playerRecommendationDelegate: PlayerRecommendationDelegate,
    private val androidTvItemMapper: AndroidTvItemMapper,
    private val playerTrackingHelper: PlayerTrackingHelper,
    private val trackingRepository: TrackingRepository,
    private val sessionDelegate: PlayerSessionDelegate,
    private val canStartPlayerUseCase: CanStartPlayerUseCase,
    private val castConnectHelper: CastConnectHelper,
    private val playerDmpVideoEventDelegate: PlayerDmpVideoEventDelegate,
    private val tracksHelper: TracksHelper,
    private val playerVideoHelper: PlayerVideoHelper,
    private val playerReplayPageRepository: PlayerReplayPageRepository,
    private val sfrReportRepository : SfrReportRepository,
    private val localAndroidTVItemDataStore: LocalAndroidTvItemDataStore,
) : TrackingViewModel(userLocalRepository, trackingRepository, loginRepository) {

    /**
     * Set only by init; any method that reads it before init has run (marker tracking, deeplink
     * data, DMP events, trackScreen) throws UninitializedPropertyAccessException.
     */
    lateinit var arguments: TVNavigationScreen.Player
    private val ioDispatcher = dispatcherProvider.io

    /**
     * Only this class writes the state; each change replaces the whole value through copy, either
     * the player session or the status.
     */
    private val mutableState = MutableStateFlow(PlayerUiState())

    /**
     * Holds the tunnel switch that onTunnelItemClicked could not run yet; onLoginResult runs it
     * only if the user is now connected, and clears it in both cases.
     */
    private var pendingLoginAction: (suspend () -> Unit)? = null

    /**
     * True until the first content position update, so onAdsPositionUpdated sends
     * START_ADS_SESSION only before that update, and END_ADS_SESSION is sent once.
     */
    private var adsSessionStarted = true
    /**
     * Set by onBackPressed and reset by any track detection or selection; onPause and onDestroy
     * read it to tell the cast receiver that the user left.
     */
    private var userPressedBack = false

    /**
     * Has no replay buffer, so an action emitted while nothing is collecting is dropped.
     */
    private val mutableActions = MutableSharedFlow<PlayerAction>()

    /** Stream of one-off UI actions (finish, back press, login) */
    val action = mutableActions.asSharedFlow()

    val state: StateFlow<PlayerUiState> = mutableState.asStateFlow()
    /**
     * Starts at once in viewModelScope and emits a single value; until getConsent returns, value
     * is null, so tunnel navigation returns null and cast loads run without a new player session.
     */
    private val consentState: StateFlow<FtvConsent?> = flow { emit(playerVideoHelper.getConsent()) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    override var screen: Screen = Screen.Empty
    override var click: Click = Click.Empty

    private fun emitFinish() {
        viewModelScope.launch { mutableActions.emit(PlayerAction.Finish) }
    }

    fun emitBackPressed() {
        viewModelScope.launch { mutableActions.emit(PlayerAction.BackPressed) }
    }

    fun clearPlayerReference() {
        tracksHelper.player = null
    }

    /**
     * Only a video that is not already in the tunnel but is found among the recommendations
     * becomes firstVideo and starts a tunnel fetch with no playlist; any other sId does nothing.
     */
    fun prepareTunnelVideo(sId: String) {
        // Force prepare next video if needed (only when it is from recommendation)
        val isFromTunnel = playerTunnelDelegate.isFromTunnel(sId)
        if (!isFromTunnel) {
            val video = playerRecommendationDelegate.findAndroidTvItemBySId(sId)
            video?.let {
                sessionDelegate.firstVideo = video
                viewModelScope.launch {
                    playerTunnelDelegate.fetchTunnelVideos(null, video)
                }
            }
        }
    }

    /**
     * Fetches the tunnel for the item, then, for a non-live item with a successful fetch, replaces
     * the session's video list with the first slider's items, or keeps the current list if there
     * is no slider.
     */
    private suspend fun fetchTunnelVideosForItem(
        item: AndroidTvItem,
        isFromCastConnect: Boolean = false,
        recommendedRowTitle: String? = null,
    ) {
        // Read before the fetch so the tunnel is built from the carousel list passed to
        // sessionDelegate.init.
        val carouselCurrentVideos = sessionDelegate.videos
        playerTunnelDelegate.fetchTunnelVideos(
            playlistItems = carouselCurrentVideos,
            tvVideo = item,
            title = recommendedRowTitle,
            isFromCastConnect = isFromCastConnect,
        )
        if (!item.isLive) {
            val tunnelState = playerTunnelDelegate.state.value
            if (tunnelState is TunnelVideoState.Success) {
                val firstTunnelSlide = tunnelState.playerSliders.firstOrNull()
                val videos = (firstTunnelSlide?.items ?: sessionDelegate.videos)
                sessionDelegate.videos = videos
            }
        }
    }


    /**
     * Yields null when the arguments hold no itemId. The id is parsed as a Long and printed back,
     * so "0042" is looked up as "42", and an id that is not a whole number makes toLong throw.
     */
    private suspend fun getReplayMarkerPiano(): MarkerPiano? {
        return arguments.itemId?.let { id ->
            val page = playerReplayPageRepository.getPlayerReplayPage(id.toLong().toString())
            page?.markerPiano
        }
    }

    fun getRecommendationList(): List<Recommendation> {
        return playerRecommendationDelegate.recommendationList
    }

    fun getTunnelHeaderTitle(sliderPosition: Int): String? {
        return playerTunnelDelegate.getTunnelHeaderTitle(sliderPosition)
    }

    /**
     * Calls prepareTunnelVideo first, so a video that came from the recommendations has its tunnel
     * requested before the next item is looked up; a null media is passed on as an empty sId.
     */
    fun getTunnelNextVideo(currentMedia: FtvMedia.FtvVideo?): FtvPlayerSession? {
        prepareTunnelVideo(currentMedia?.value ?: "")
        val tunnelVideo: PlayerTunnelDelegate.TunnelNextVideoResult? = consentState.value?.let { consent ->
            playerTunnelDelegate.getTunnelNextVideo(consent, currentMedia)
        }
        return tunnelVideo?.session
    }

    fun getTunnelNumberOfRow(): Int {
        return playerTunnelDelegate.getTunnelNumberOfRow()
    }

    /**
     * Returns null while consent is still loading, as the next-video lookup does.
     */
    fun getTunnelPreviousVideo(currentMedia: FtvMedia.FtvVideo?): FtvPlayerSession? {
        return consentState.value?.let { consent ->
            playerTunnelDelegate.getTunnelPreviousVideo(consent, currentMedia)
        }
    }

    /**
     * When the tunnel has nothing for this slider, a list holding only the current video is
     * returned, or an empty list if the current media is not a video.
     */
    fun getTunnelVideosList(sliderPosition: Int): List<FtvMedia.FtvVideo> {
        val videos = playerTunnelDelegate.getTunnelVideosList(sliderPosition)
        return if (videos.isNotEmpty()) {
            videos
        } else {
            val currentMedia = sessionDelegate.currentMedia as? FtvMedia.FtvVideo
            if (currentMedia != null) listOf(currentMedia) else emptyList()
        }
    }

    /**
     * True only when playback reached the natural end and the session has no next video; a stop
     * from the user or a hidden player never counts.
     */
    fun isEndOfMediaWithoutNext(stopCause: StopCause): Boolean {
        return stopCause == StopCause.MediaEndReached &&
            sessionDelegate.isNextVideoNotAvailable()
    }

    private fun isTunnelEmpty(): Boolean {
        return playerTunnelDelegate.state.value == TunnelVideoState.Empty
    }

    /**
     * The background work runs the configuration initializer with false and then
     * initRecommendations, both on the IO dispatcher, in that order.
     */
    fun init(player: FtvPlayer?, arguments: TVNavigationScreen.Player) {
        this.arguments = arguments
        tracksHelper.player = player
        viewModelScope.launch(ioDispatcher) {
            configurationInitializer.invoke(false)
            initRecommendations()
        }
    }

    /**
     * Position 0 or below leaves the stored progress as it was, so a reset value is not
     * overwritten by a zero report; a null media stores a duration of 0.
     */
    fun onPositionUpdated(currentPosition: Int, media: FtvMedia?) {
        if (currentPosition > 0) {
            sessionDelegate.progressVideoInSec = currentPosition
        }

        val duration = media?.duration ?: 0
        sessionDelegate.duration = duration

        viewModelScope.launch {
            sessionDelegate.onVideoProgressChanges()
        }

        if (adsSessionStarted) {
            //stop current ads session
            adsSessionStarted = false
            castConnectHelper.sendMessage(CastMessagingConstant.END_ADS_SESSION.message)
        }
    }

    /**
     * Progress is reset before the tunnel lookup, so the previous video's seconds are not carried
     * over to the new one.
     */
    fun startVideoSession(sId: String) {
        resetVideoProgress()
        val newVideo = playerTunnelDelegate.getAndroidTvItemFromSid(sId)
        sessionDelegate.currentVideo = newVideo
        prepareTunnelVideo(sId)
        viewModelScope.launch {
            val marker = getReplayMarkerPiano()
            marker?.let {
                trackMarkerPiano(marker)
            }
        }
    }

    /**
     * Returns without doing anything if the arguments have no itemId or the store has no item for
     * it. Carousel ids missing from the store are dropped, so three ids with one unknown give two
     * videos. The rest runs in a new coroutine, so this function returns before that work is done.
     */
    suspend fun initRecommendations() {
        val itemId = arguments.itemId ?: return
        val item = localAndroidTVItemDataStore.getItemById(itemId) ?: return
        val carouselItems =
            arguments.carouselItemsIds.mapNotNull { localAndroidTVItemDataStore.getItemById(it) }
        viewModelScope.launch(ioDispatcher) {
            // Must come before fetchTunnelVideosForItem, which reads the video list set here.
            sessionDelegate.init(
                firstVideo = item,
                videos = carouselItems,
                sliderType = arguments.carouselOriginType,
                position = arguments.position
            )
            fetchTunnelVideosForItem(item, isFromCastConnect = arguments.isFromCastConnect)
            playerRecommendationDelegate.recommendationId = null
            // Recommendations
            val video = sessionDelegate.currentVideo
            // A null current video or a live one sends no play event; only a non-live video
            // reports its remote progress.
            if (video?.isLive == false) {
                val page = arguments.page
                val progress = sessionDelegate.getVideoPlaybackRemoteProgress(page)
                playerRecommendationDelegate.sendRecommendationEvent("play", progress.toLong(), null, video)
            }
            // The StateFlow never completes, so this coroutine keeps collecting for the life of
            // the scope; the first null value is ignored by createConsentSession, and
            // collectLatest cancels a session build still running when a newer consent arrives.
            consentState.collectLatest {
                createConsentSession(it, item)
            }
        }
    }

    /**
     * Stops time measurement before reading the time spent, so the end event carries the measured
     * seconds; with no current video only the measurement is paused.
     */
    private fun sendVideoEndEvent() {
        playerTrackingHelper.pauseMeasure()
        sessionDelegate.currentVideo?.let { currentVideo ->
            viewModelScope.launch {
                playerDmpVideoEventDelegate.sendEndEvent(
                    item = currentVideo,
                    timeSpent = playerTrackingHelper.getTimeInSec(),
                    deeplinkUrl = arguments.deeplinkUrl,
                    markerPiano = sessionDelegate.markerPiano,
                )
            }
        }
    }

    /**
     * Resets and restarts the measured time, which sendVideoEndEvent later reads as timeSpent.
     */
    private fun sendVideoStartEvent() {
        playerTrackingHelper.resetTimeSpentOnScreen()
        playerTrackingHelper.startMeasure()
        sessionDelegate.currentVideo?.let { currentVideo ->
            viewModelScope.launch {
                playerDmpVideoEventDelegate.sendStartEvent(
                    item = currentVideo,
                    deeplinkUrl = arguments.deeplinkUrl,
                    markerPiano = sessionDelegate.markerPiano,
                )
            }
        }
    }

    /**
     * Returns at once if the current media is not a video. The transaction update is launched
     * before the slider lookup, so it is sent even when the video is not found in any slider.
     */
    suspend fun updatePlayerSession() {
        val currentPlayingVideo =
            sessionDelegate.currentMedia as? FtvMedia.FtvVideo ?: return
        viewModelScope.launch {
            sessionDelegate.updateTransactionApiWithProgress()
        }

        val allSliderItems =
            playerTunnelDelegate.playerSliders.flatMap { it.items }
        // Indexes run across all sliders in order: with four items in the first slider, the second
        // item of the next slider has index 5.
        val indexedItem =
            allSliderItems.withIndex().firstOrNull { (_, item) ->
                item.siId == currentPlayingVideo.value
            } ?: return
        val (itemPosition, item) = indexedItem

        sessionDelegate.progressVideoInSec = 0

        val currentPianoParams = sessionDelegate.pianoParams
        // The piano position is one-based, so index 5 is stored as "6"; it is set before the new
        // session is created.
        currentPianoParams?.apply {
            this.position = (itemPosition + 1).toString()
        }
        // Without consent the cast receiver still loads the item, but the UI keeps its current
        // player session.
        val consent = consentState.value
        if (consent == null) {
            castConnectHelper.loadVideoInSession(item)
        } else {
            mutableState.update { currentState ->
                val session = sessionDelegate.createPlayerSession(consent, currentPlayingVideo)
                currentState.copy(playerSession = session)
            }
            castConnectHelper.loadVideoInSession(item)
        }
    }

    fun onAdsPositionUpdated() {
        if (adsSessionStarted) {
            castConnectHelper.sendMessage(CastMessagingConstant.START_ADS_SESSION.message)
        }
    }

    /**
     * A track event means playback went on, so a back press seen earlier no longer counts as
     * leaving.
     */
    fun onAudioAndSubtitleTracksDetected(
        subtitleTracks: List<TrackFormat>?,
        audioTracks: List<TrackFormat>?
    ) {
        userPressedBack = false
        tracksHelper.onSubtitleTracksDetected(subtitleTracks)
        tracksHelper.onAudioTrackDetected(audioTracks)
    }

    /**
     * Update the Audio track selected on the player
     *
     * @param audioTrack Audio track to be selected
     */
    fun onAudioSelected(audioTrack: TrackFormat?) {
        userPressedBack = false
        tracksHelper.onAudioTrackSelected(audioTrack)
    }

    fun onBackPressed() {
        userPressedBack = true
        emitBackPressed()
    }

    /**
     * Only the player reference is dropped here; cast teardown happens in onDestroy.
     */
    override fun onCleared() {
        tracksHelper.player = null
        super.onCleared()
    }

    /**
     * The back-press message is sent before clearSession so that it goes out on the session that
     * is still open.
     */
    fun onDestroy() {
        tracksHelper.player = null
        castConnectHelper.removeMessageListener()
        if (userPressedBack) {
            // Ask to receiver to destroy the media session and "go back"
            castConnectHelper.sendMessage(CastMessagingConstant.USER_BACK_PRESS.message)
        }
        castConnectHelper.clearSession()
    }

    fun onEndSeek() {
        viewModelScope.launch {
            sessionDelegate.onVideoProgressChanges()
        }
    }

    /**
     * Progress is reset, then the start event and its time measurement begin, then the initial
     * tracks are sent to cast.
     */
    fun onFirstImpression(initialAudioTrack: TrackFormat?, initialSubtitleTrack: TrackFormat?) {
        sessionDelegate.resetVideoProgressValue()
        sendVideoStartEvent()
        tracksHelper.initialiseTracksForCast(initialAudioTrack, initialSubtitleTrack)
    }

    fun onLoginResult() {
        viewModelScope.launch {
            val loginUser = loginRepository.getLoginUserAsync()
            when (loginUser.isConnected) {
                true -> pendingLoginAction?.invoke()
                false -> Unit
            }
            pendingLoginAction = null
        }
    }

    /**
     * progressVideoInSec is set to -1 only after onVideoProgressChanges finishes in the same
     * coroutine, so the final progress is pushed first.
     */
    fun onMediaCompleted() {
        sendVideoEndEvent()
        viewModelScope.launch {
            sessionDelegate.onVideoProgressChanges()
            sessionDelegate.progressVideoInSec = -1
        }
    }

    /**
     * Any pause stops the measure; only a pause because the player is hidden also sends the end
     * event.
     */
    fun onMediaPaused(pauseCause: PauseCause) {
        playerTrackingHelper.pauseMeasure()
        if (pauseCause == PauseCause.PlayerIsNotVisible) {
            sendVideoEndEvent()
        }
    }

    fun onMediaResumed() {
        playerTrackingHelper.startMeasure()
    }

    /**
     * Registers the cast session with a callback that applies receiver messages to the tracks. The
     * player's media replaces currentMedia only when it is not null.
     */
    fun onMediaStarted() {
        castConnectHelper.initCastSession(
            tracksHelper.player
        ) { message -> tracksHelper.updateTracksFromMessage(message) }

        val newMedia = tracksHelper.player?.playerSession?.media
        if (newMedia != null) {
            sessionDelegate.currentMedia = newMedia
        }
        val currentVideo = sessionDelegate.currentVideo
        if (currentVideo != null) {
            // With consent, the recommendation start event is sent before the cast load; without
            // it, an error is logged and only the cast load runs.
            viewModelScope.launch(ioDispatcher) {
                val consent = consentState.value
                if (consent == null) {
                    Timber.e("ConsentState is null")
                    castConnectHelper.loadVideoInSession(currentVideo)
                    return@launch
                }
                val timeInSec = sessionDelegate.progressVideoInSec
                playerRecommendationDelegate.onMediaStarted(
                    video = currentVideo,
                    position = timeInSec.toLong(),
                    consent = consent,
                    recommendationId = null,
                    isLastVideo = sessionDelegate.isNextVideoNotAvailable(),
                )
                castConnectHelper.loadVideoInSession(currentVideo)
            }
        }
    }

    fun onMediaStopped(cause: StopCause) {
        castConnectHelper.removeMessageListener()
        // A user stop closes the player at once; a reinit or a hidden player sends the end event;
        // other causes do neither.
        when (cause) {
            StopCause.ReinitPlayer -> sendVideoEndEvent()
            StopCause.PlayerIsNotVisible -> sendVideoEndEvent()
            StopCause.UserActionStop -> emitFinish()
            else -> Unit
        }

        val currentVideo = sessionDelegate.currentVideo
        if (currentVideo != null) {
            // The recommendation stop event reads progress when the coroutine runs, so after
            // onMediaCompleted it can read -1.
            viewModelScope.launch(ioDispatcher) {
                val progress = sessionDelegate.progressVideoInSec
                playerRecommendationDelegate.onMediaStop(currentVideo, progress.toLong())
            }
        }
        // Nothing left to play: close the player
        if (shouldClearRecommendations(cause)) {
            emitFinish()
        }
    }

    /**
     * Closing needs an empty recommendation list together with either the media having ended
     * without a next video or a tunnel in the Empty state.
     */
    private fun shouldClearRecommendations(cause: StopCause): Boolean {
        return (isEndOfMediaWithoutNext(cause) || isTunnelEmpty())
            && playerRecommendationDelegate.recommendationList.isEmpty()
    }

    fun onNewMediaSet(media: FtvMedia) {
        when (media) {
            is FtvMedia.FtvVideo -> startVideoSession(media.value)
            else -> Unit
        }
    }

    /**
     * A back press seen before the pause tears down the cast session and emits BackPressed again.
     */
    fun onPause() {
        setPlayerStatus(PlayerStatusState.PAUSE)
        viewModelScope.launch {
            sessionDelegate.updateTransactionApiWithProgress()
        }
        if (userPressedBack) {
            castConnectHelper.clearSession()
            emitBackPressed()
        }
    }

    fun onResume() {
        setPlayerStatus(PlayerStatusState.RESUME)
    }

    fun onStop() {
        setPlayerStatus(PlayerStatusState.STOP)
    }

    fun onSubtitleSelected(subtitle: TrackFormat?) {
        userPressedBack = false
        tracksHelper.onSubtitleTrackSelected(subtitle)
    }

    /**
     * Tunnel video click handling
     */
    fun onTunnelItemClicked(video: FtvMedia.FtvVideo) {
        viewModelScope.launch(ioDispatcher) {
            // Stored before the login check so that the same switch can run now or after login; it
            // makes the clicked video current and rebuilds the session.
            pendingLoginAction = {
                sessionDelegate.currentMedia = video
                updatePlayerSession()
            }
            val isLoginRequired = sessionDelegate.isLoginRequiredForVideo(video.value)
            val canStartPlayer = canStartPlayerUseCase(isLoginRequired)
            // When login blocks playback, status goes to STOP and the login screen is requested,
            // while the action stays parked for onLoginResult.
            if (!canStartPlayer) {
                setPlayerStatus(PlayerStatusState.STOP)
                mutableActions.emit(PlayerAction.LaunchLogin)
            } else {
                pendingLoginAction?.invoke()
                pendingLoginAction = null
            }
        }
    }

    /**
     * The marker gets extra properties built from the deeplink URL and the marker, then is sent as
     * a Default page event.
     */
    fun trackMarkerPiano(marker: MarkerPiano) {
        trackTemplatePagePiano(
            WithMarker.Default(
                markerPiano = marker.withAdditionalProperties(
                    buildDeeplinkData(
                        arguments.deeplinkUrl,
                        marker
                    )
                )
            )
        )
    }

    /**
     * Ignores a null consent; otherwise the stored item is mapped to a video and a session is
     * built with its live flag and the page from the arguments.
     */
    private suspend fun createConsentSession(consent: FtvConsent?, item: AndroidTvItem) {
        if (consent == null) return
        mutableState.update { currentState ->
            val isLive = item.isLive
            val video = androidTvItemMapper.transformItemToFtvVideo(item)
            val session =
                sessionDelegate.createPlayerSession(consent, isLive, arguments.page, video)
            currentState.copy(playerSession = session)
        }
    }

    /**
     * The error is logged and then sent as a NOTIF report whose technical message lists media,
     * code, message and details on separate lines.
     */
    fun reportError(exception: FtvPlayerException, media: FtvMedia?) {
        viewModelScope.launch {
            // Code 42 gives PLAYER_42, and a null media shows as "null" in the text.
            Timber.e(exception, "error with $media")
            sfrReportRepository.reportError(
                ReportContent.Error(
                    type = ReportContent.Error.Type.NOTIF,
                    code = "PLAYER_${exception.code}",
                    technicalMessage = "Player error: media:$media\ncode: ${exception.code}\nmessage: ${exception.message}\ndetails: ${exception.errorDetails}"
                )
            )
        }
    }

    fun resetVideoProgress() {
        sessionDelegate.progressVideoInSec = 0
    }

    private fun setPlayerStatus(status: PlayerStatusState) {
        mutableState.update { currentState -> currentState.copy(status = status) }
    }

    /**
     * Tracks nothing when there is no current video. The title falls back to the series title when
     * the episode title is null, and a null page sends an empty property map.
     */
    override fun trackScreen(page: TemplatePage?) {
        viewModelScope.launch(ioDispatcher) {
            val userPublicId = userLocalRepository.getUser()?.publicId

            val video = sessionDelegate.currentVideo ?: return@launch

            val isUserLoggedIn = loginRepository.getLoginUserAsync().isConnected
            val screen = Screen.Player(
                id = video.id.toString(),
                title = video.episodeTitle ?: video.title,
                channel = video.channel,
                customVariables = playerDmpVideoEventDelegate.trackingCustomVariable,
                timeSpent = null,
                isLive = video.isLive,
                url = arguments.deeplinkUrl,
            )
            trackingRepository.trackPage(
                userPublicId,
                isUserLoggedIn,
                screen,
                page?.allAdditionalProperties ?: emptyMap(),
            )
        }
    }
}
