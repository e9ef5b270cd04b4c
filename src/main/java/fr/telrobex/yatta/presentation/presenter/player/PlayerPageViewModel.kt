/*
 * Drives the player screen: it loads a player page for a replay, a live video or a live channel,
 * picks from it the video to play, and spreads the rest of the page over LiveData fields for the
 * pagers, the phone sliders and the two tablet layouts. getPlayerPage, refresh, refreshChannel and
 * onVideoChanged all go through getState. getState first prefers a completed offline copy for a
 * connected user outside live, then fetches the page and runs its extract steps in a fixed order,
 * because later steps read fields that earlier ones write (currentVideoId, isPagerPresent,
 * recommendationVideos). currentVideo reads the video back from displayState, so bookmark,
 * download and tracking actions only act once a SuccessVideo state has been delivered there.
 * Download progress comes from the offline repository's flow and is mapped onto offlineState.
 * Tracking goes through SendEventUseCase, and several marker-based events are skipped when the
 * page supplied no markerPiano.
 */
package fr.telrobex.yatta.presentation.presenter.player

import fr.telrobex.yatta.data.sportsresults.entities.SportsResults
import fr.telrobex.yatta.domain.bookmarks.repository.BookmarkCategory
import kotlinx.coroutines.flow.filterNotNull
import android.content.Context
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import fr.telrobex.common.data.exceptions.PlayerPageStateException
import fr.telrobex.common.data.utils.logException
import fr.telrobex.common.domain.FetchEventUseCase
import fr.telrobex.common.domain.Item
import fr.telrobex.common.domain.Page
import fr.telrobex.common.domain.PlaylistType
import fr.telrobex.common.domain.Section
import fr.telrobex.common.domain.TrackingMarker
import fr.telrobex.common.domain.repositories.PlaybackVideoRepository
import fr.telrobex.common.domain.repositories.PlayerChannelPageRepository
import fr.telrobex.common.domain.repositories.PlayerLivePageRepository
import fr.telrobex.common.domain.repositories.PlayerReplayPageRepository
import fr.telrobex.common.domain.repositories.PlaylistRepository
import fr.telrobex.common.domain.repositories.TutorialRepository
import fr.telrobex.common.extensions.buildParamsFromUrl
import fr.telrobex.player.offline.model.FtvOfflineState
import fr.telrobex.player.offline.model.FtvOfflineUpdate
import fr.telrobex.tracking.TrackingPianoRepository
import fr.telrobex.tracking.models.AdditionalPropertiesKeys
import fr.telrobex.tracking.models.Click
import fr.telrobex.tracking.models.EventPage
import fr.telrobex.tracking.models.EventWithMarkerAndProperties
import fr.telrobex.tracking.models.MarkerPiano
import fr.telrobex.tracking.models.MarkerPianoProperty
import fr.telrobex.tracking.models.PianoEventDownloadKeys
import fr.telrobex.tracking.models.PianoEventKeys
import fr.telrobex.tracking.models.PianoLoginEventKeys
import fr.telrobex.tracking.models.Screen
import fr.telrobex.tracking.models.WithMarker
import fr.telrobex.yatta.R
import fr.telrobex.yatta.data.analytics.factory.PianoUtils
import fr.telrobex.yatta.data.appinstaller.AppInstallationVerifier
import fr.telrobex.yatta.data.apppromotion.AppPromotionRepository
import fr.telrobex.yatta.data.offline.VideoOfflineAndActualVideo
import fr.telrobex.yatta.data.savedcontent.entity.BookmarkStatus
import fr.telrobex.yatta.data.utils.await
import fr.telrobex.yatta.domain.analytics.TrackingEvent
import fr.telrobex.yatta.domain.analytics.interactor.SendEventUseCase
import fr.telrobex.yatta.domain.bookmarks.repository.FakeBookmarksRepository
import fr.telrobex.yatta.domain.channel.utils.ChannelUtils
import fr.telrobex.yatta.domain.content.Content
import fr.telrobex.yatta.domain.internal.exception.UserNotConnectedException
import fr.telrobex.yatta.domain.offline.OfflineState
import fr.telrobex.yatta.domain.offline.OfflineState.DOWNLOADED
import fr.telrobex.yatta.domain.offline.OfflineState.DOWNLOADING
import fr.telrobex.yatta.domain.offline.OfflineState.ERROR
import fr.telrobex.yatta.domain.offline.OfflineState.NOT_STARTED
import fr.telrobex.yatta.domain.offline.OfflineState.QUEUED
import fr.telrobex.yatta.domain.offline.OfflineState.USER_NOT_CONNECTED
import fr.telrobex.yatta.domain.offline.repository.VideoOfflineRepository
import fr.telrobex.yatta.domain.section.mapper.ProxyItemTransformer
import fr.telrobex.yatta.domain.section.mapper.ProxySectionTransformer
import fr.telrobex.yatta.domain.section.mapper.SectionType
import fr.telrobex.yatta.domain.seeks.PlaybackLocalVideoRepository
import fr.telrobex.yatta.domain.sportsresults.SportsResultsUseCase
import fr.telrobex.yatta.domain.user.User
import fr.telrobex.yatta.domain.user.repository.UserInfoRepository
import fr.telrobex.yatta.domain.content.Video
import fr.telrobex.yatta.presentation.presenter.DownloadTrackingHelper
import fr.telrobex.yatta.presentation.presenter.bookmarks.BookmarkState
import fr.telrobex.yatta.presentation.presenter.video.getUrl
import fr.telrobex.yatta.presentation.view.fragment.player.PlayerSliderItem
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * isLive, channelUrl and currentVideoId together choose which page repository getDynamicPage
 * calls. pageNumber is copied onto the extracted video and also selects the remote playback
 * markers.
 */
class PlayerPageViewModel(
    private val playerReplayPageRepository: PlayerReplayPageRepository,
    private val playerLivePageRepository: PlayerLivePageRepository,
    private val appPromotionRepository: AppPromotionRepository,
    private val videoId: String?,
    private val pageNumber: Int,
    private val deepLinkUrl: String?,
    private val verifier: AppInstallationVerifier,
    private val proxyItemTransformer: ProxyItemTransformer,
    private val sendEventUseCase: SendEventUseCase,
    private val dispatcher: CoroutineDispatcher,
    private val isLive: Boolean,
    private val playbackVideoRepository: PlaybackVideoRepository,
    private val userRepository: UserInfoRepository,
    private val fakeBookmarksRepository: FakeBookmarksRepository,
    private val playerChannelPageRepository: PlayerChannelPageRepository,
    initialChannelUrl: String?,
    private val currentDateHelper: CurrentDateHelper,
    private val proxySectionTransformer: ProxySectionTransformer,
    private val playlistRepository: PlaylistRepository,
    private val videoOfflineRepository: VideoOfflineRepository,
    private val tutorialRepository: TutorialRepository,
    private val playbackLocalVideoRepository: PlaybackLocalVideoRepository,
    private val downloadTrackingHelper: DownloadTrackingHelper,
    private val trackingPianoRepository: TrackingPianoRepository,
    private val fetchEventUseCase: FetchEventUseCase,
    private val sportsResultsUseCase: SportsResultsUseCase,
) : ViewModel() {
    // Receives Loading, then the result of getState. Its current value is also what currentVideo,
    // getBookmarkStatus and userLogged read back, so it doubles as the holder of the displayed
    // video.
    val displayState: SingleLiveEvent<PlayerPageDisplayState> by lazy {
        SingleLiveEvent<PlayerPageDisplayState>()
    }

    val promotionDisplayState: MutableLiveData<PromotionDisplayState> by lazy {
        MutableLiveData<PromotionDisplayState>()
    }

    val pagersState: MutableLiveData<PlayerPagersState> by lazy { MutableLiveData<PlayerPagersState>() }

    val replaySlidersState: MutableLiveData<PlayerReplaySlidersState> by lazy { MutableLiveData<PlayerReplaySlidersState>() }

    val liveSlidersState: MutableLiveData<PlayerLiveSliderState> by lazy { MutableLiveData<PlayerLiveSliderState>() }

    val tabletPortraitSlidersState: MutableLiveData<PlayerSliderTabletPortraitState> by lazy {
        MutableLiveData<PlayerSliderTabletPortraitState>()
    }

    val tabletLandscapeSlidersState: MutableLiveData<PlayerSliderTabletLandscapeState> by lazy {
        MutableLiveData<PlayerSliderTabletLandscapeState>()
    }

    val bookmarkState: MutableLiveData<BookmarkState> by lazy { MutableLiveData<BookmarkState>() }

    val myListState: MutableLiveData<BookmarkState> by lazy { MutableLiveData<BookmarkState>() }

    // Written by two paths: extractDownloadVideoState, which maps a stored download state and uses
    // false flags, and onOfflineUpdateChange, which maps live flow updates and mostly uses true
    // flags. onDownloadButtonClick branches on its current value.
    val offlineState: MutableLiveData<OfflineState> by lazy { MutableLiveData<OfflineState>() }

    val userActionDownloadState: MutableLiveData<UserActionDownloadState> by lazy {
        MutableLiveData<UserActionDownloadState>()
    }

    val offlineTutorialState: MutableLiveData<OfflineTutorialState> by lazy {
        MutableLiveData<OfflineTutorialState>()
    }

    val ftvPlayerConfigurationState: MutableLiveData<FtvPlayerConfiguration> by lazy {
        MutableLiveData<FtvPlayerConfiguration>()
    }

    // Set when the user stops or suspends a download. While true, onOfflineUpdateChange ignores
    // Downloading progress. Cleared by continueDownload, by a retry from the ERROR state, and by a
    // fresh start from the button.
    private var isDownloadStoppedByUser = false
    // Starts from the constructor value and is replaced by refreshChannel. A non-empty value in
    // live mode selects the channel page, and live videos on this channel are filtered out of the
    // live slider and the second pager.
    private var channelUrl: String? = initialChannelUrl
    // Set to true by buildPagers even when it posts Absent, and never set back to false in this
    // class. extractSliders reads it through addTitle and addSliderTitle, so it must be written
    // before extractSliders runs.
    private var isPagerPresent: Boolean = false
    // Filled by extractRecoSliders and read by addRecommendationsSlider. A failed or empty
    // playlist fetch leaves the previous values in place across refreshes.
    private var recommendationVideos: List<Video> = listOf()
    private var recommendationSectionTitle: String? = null
    // Guards trackRecommendationSlider so the slider screen event goes out at most once until
    // onCleared resets it.
    private var isSliderTracked = false
    private var markerPiano: MarkerPiano? = null
    // Refreshed by setVisitorID on each online getState. It is passed into FtvPlayerConfiguration
    // and stays empty when the offline branch returns early.
    private var visitorId: String = ""
    private var trackingMarker: TrackingMarker? = null

    // Starts as the constructor videoId. extractVideo overwrites it with the id of the video
    // actually found on the page, and updateStateWithNewVideo sets it before reloading. Slider
    // filters compare it as a String or via toInt against video ids.
    var currentVideoId: String? = videoId
        get() = field
        private set(value) {
            field = value
        }

    val tracker: TrackingMarker?
        get() = trackingMarker

    // Builds the full display state and posts every side state (pagers, sliders, player
    // configuration, download state, tutorial) as a side effect. Only the returned value goes to
    // displayState, and the caller posts it.
    private suspend fun getState(): PlayerPageDisplayState {
        // The offline shortcut applies only to a connected user outside live mode, and only when
        // the stored download is in the Completed state. In every other case the page is fetched
        // from the network.
        if (isUserConnected() && !isLive) {
            currentVideoId?.let { videoId ->
                val videoAndCurrentVideo = videoOfflineRepository.getVideoAndCurrentVideo(videoId)
                if (videoAndCurrentVideo?.videoOffline != null && videoAndCurrentVideo.videoFtv.state == FtvOfflineState.Completed) {
                    return buildOfflineVideoState(videoAndCurrentVideo)
                }
            }
        }
        setVisitorID()
        // A null page (missing video id, or the repository returning null) is logged and ends in
        // Error, before any slider state is touched.
        val page = getDynamicPage()
        when (page) {
            null -> {
                logException(PlayerPageStateException("Cannot load page - see PlayerPageViewModel.getState() method"))
                return PlayerPageDisplayState.Error
            }
        }
        // Error comes back as is. Only a plain Success continues to slider extraction, because
        // NeedLogin and UnavailableVideo are derived below from that Success.
        val pageVideo = extractVideo(page)
        if (pageVideo !is PlayerPageDisplayState.SuccessVideo.Success) {
            return pageVideo
        }
        // The order matters. extractPagersForLive sets isPagerPresent, extractRecoSliders fills
        // the recommendation fields, and both are read by extractSliders. extractVideo has already
        // set currentVideoId, which all three use to drop the playing video.
        extractPagersForLive(page)
        extractRecoSliders(page)
        extractSliders(page)
        val user = userRepository.getUserInfo()
        ftvPlayerConfigurationState.postValue(
            FtvPlayerConfiguration(pageVideo.video.categoryPlayer, user?.publicId, visitorId),
        )
        // Only a connected user gets the stored download state. For others offlineState keeps
        // whatever it already held.
        if (user != null && user.isConnected) {
            extractDownloadVideoState(pageVideo.video)
        }
        if (tutorialRepository.shouldShowOfflineTutorial(pageVideo.video.isDownloadable)) {
            offlineTutorialState.postValue(OfflineTutorialState.Present)
        } else {
            offlineTutorialState.postValue(OfflineTutorialState.Absent)
        }
        // Login wins over availability: a video that needs login and is also unavailable shows
        // NeedLogin.
        return when {
            isLoginNeeded(pageVideo.video, user) ->
                PlayerPageDisplayState.SuccessVideo.NeedLogin(pageVideo.video, pageVideo.label, getNeedLoginDescription(pageVideo.video))
            !pageVideo.video.isAvailable ->
                PlayerPageDisplayState.SuccessVideo.UnavailableVideo(pageVideo.video, pageVideo.label)
            else -> pageVideo
        }
    }

    // Rebuilds a Video from the stored offline copy and restores local playback progress and
    // percentage. It also posts the download state so the download button matches the stored copy.
    // An absent title becomes an empty label.
    private suspend fun buildOfflineVideoState(videoOfflineAndFtvItem: VideoOfflineAndActualVideo): PlayerPageDisplayState.SuccessVideo.OfflineSuccess {
        val video = videoOfflineRepository.mapVideoOfflineToVideo(videoOfflineAndFtvItem.videoOffline)
        video.progress = playbackLocalVideoRepository.getProgressPlaybackVideos(video)
        video.percentage = playbackLocalVideoRepository.getPercentagePlaybackVideos(video)
        extractDownloadVideoState(video)
        return PlayerPageDisplayState.SuccessVideo.OfflineSuccess(video, video.title ?: "")
    }

    private suspend fun setVisitorID() {
        visitorId = trackingPianoRepository.getVisitorId()
    }

    // Channel page when live with a non-empty channelUrl, live page by currentVideoId when live
    // without a channel, replay page by currentVideoId otherwise. A null currentVideoId in the
    // last two cases gives null.
    private suspend fun getDynamicPage(): Page.DynamicPage? =
        when {
            !channelUrl.isNullOrEmpty() && isLive -> {
                playerChannelPageRepository.getPlayerChannelPage(channelUrl!!)
            }

            isLive && channelUrl.isNullOrEmpty() -> {
                currentVideoId?.let {
                    playerLivePageRepository.getPlayerLivePage(it)
                }
            }

            else -> {
                if (!isLive) {
                    currentVideoId?.let {
                        playerReplayPageRepository.getPlayerReplayPage(it)
                    }
                } else {
                    null
                }
            }
        }

    // Finds the playing video in the page. It takes the first Playlist section whose first item is
    // Integral or Unitaire and transforms that item. Any miss returns Error, and only the playlist
    // miss is logged.
    private suspend fun extractVideo(page: Page.DynamicPage): PlayerPageDisplayState {
        val playlist = page.collections.filterIsInstance<Section.Playlist>().firstOrNull {
            // The built page parser keeps no player_content type: the first playlist opening on a
            // video stands for it.
            it.items.firstOrNull() is Item.Integral || it.items.firstOrNull() is Item.Unitaire
        } ?: run {
            logException(
                PlayerPageStateException(
                    "Cannot extract Video - see PlayerPageViewModel.extractVideo() method for videoId = $videoId",
                ),
            )
            return PlayerPageDisplayState.Error
        }
        val videoItem = playlist.items.firstOrNull()
        if (videoItem !is Item.Integral && videoItem !is Item.Unitaire) {
            return PlayerPageDisplayState.Error
        }
        // The transformer must yield a Video. Any other content type ends in Error rather than a
        // crash.
        val actualVideo = proxyItemTransformer.transform(videoItem) as? Video
            ?: return PlayerPageDisplayState.Error
        actualVideo.pageNumber = pageNumber
        // Remote playback markers are fetched only when the user has a uid. Each marker is an (id,
        // value) pair, and the value for this video becomes the percentage passed to
        // updateProgress, 0 when none matches.
        val markers = userRepository.getUserInfo().uid?.let {
            playbackVideoRepository.getPlaybackVideos(pageNumber)
        } ?: listOf()
        val progressValue = markers.find { it.first == actualVideo.id }?.second ?: 0

        // trackingMarker is replaced on every load, including with null, so tracker and
        // getProvenancePage reflect the latest page. The screen visit event is sent only when the
        // page carries a marker.
        val marker = page.marker
        trackingMarker = marker
        if (marker != null) {
            trackingMarker = marker
            actualVideo.marker = marker.label
            notifyVisibility(marker, actualVideo)
        }
        // The page template event carries the query parameters of deepLinkUrl as extra properties.
        page.markerPiano?.also {
            markerPiano = it
            sendEventUseCase.sendPianoTemplatePage(WithMarker.Default(it.withAdditionalProperties(deepLinkUrl.buildParamsFromUrl())))
        }
        // From here on currentVideoId is the page's video id, which can differ from the id the
        // screen was opened with.
        currentVideoId = actualVideo.id.toString()
        val label = getLabel(actualVideo, ChannelUtils.convertChannelCodeToLabel(actualVideo.channelUrl), videoItem, page)

        // The scheduled-event check fetches the video's event page, so each load makes one more
        // request.
        val hasScheduledEvent = checkIfEventScheduled(actualVideo)
        // percentage keeps the remote value, while progress may come from local storage (see
        // updateProgress).
        actualVideo.percentage = progressValue
        actualVideo.progress = updateProgress(actualVideo, progressValue)
        actualVideo.hasScheduledEvent = hasScheduledEvent
        return PlayerPageDisplayState.SuccessVideo.Success(actualVideo, label.orEmpty(), marker = page.markerPiano)
    }

    // Posts whether the current video appears in the video bookmarks, by matching contentId
    // against the video id as a String. The first argument to getBookmarks is true only while the
    // displayed state is a plain Success. A failed fetch posts BookmarkError and then an empty
    // match, so RefreshBookmarkStatus(false) follows the error.
    fun getBookmarkStatus(): Job =
        viewModelScope.launch(dispatcher) {
            val video = currentVideo() ?: return@launch

            runCatching {
                if (displayState.value is PlayerPageDisplayState.SuccessVideo.Success) {
                    fakeBookmarksRepository.getBookmarks(true, BookmarkCategory.VIDEO)
                } else {
                    fakeBookmarksRepository.getBookmarks(false, BookmarkCategory.VIDEO)
                }
            }.onFailure { error ->
                onBookmarkError(error)
            }.getOrDefault(listOf())
                .filter { it.contentId == video.id.toString() }
                .also {
                    bookmarkState.postValue(BookmarkState.RefreshBookmarkStatus(it.isNotEmpty()))
                }
        }

    // Sets isBookmarked on the displayed Video object itself before calling the repository, which
    // answers whether it added or deleted the bookmark. myListState always gets the change, and
    // bookmarkState only when postEvent is true.
    fun setBookmarkStatus(isBookmarked: Boolean, postEvent: Boolean = false): Job =
        viewModelScope.launch(dispatcher) {
            val video = currentVideo() ?: return@launch

            runCatching {
                video.isBookmarked = isBookmarked
                val bookmarkStatus = fakeBookmarksRepository.setBookmark(video)
                when (bookmarkStatus) {
                    BookmarkStatus.ADD -> {
                        myListState.postValue(BookmarkState.BookmarkAdded(video))
                        if (postEvent) bookmarkState.postValue(BookmarkState.BookmarkAdded(video))
                        notifyAddFavoriteVideo()
                        sendPianoEventWithMarker(AdditionalPropertiesKeys.ADD_TO_LIST)
                    }

                    BookmarkStatus.DELETE -> {
                        myListState.postValue(BookmarkState.BookmarkDeleted(video))
                        if (postEvent) bookmarkState.postValue(BookmarkState.BookmarkDeleted(video))
                        notifyRemoveFavoriteVideo()
                        sendPianoEventWithMarker(AdditionalPropertiesKeys.REMOVE_FROM_LIST)
                    }

                    else -> Unit
                }
            }.onFailure { error ->
                if (error.cause is UserNotConnectedException) {
                    // A failure caused by UserNotConnectedException is tracked as an attempt to
                    // add before the usual error handling.
                    sendPianoEventWithMarker(AdditionalPropertiesKeys.TRY_ADD_TO_LIST)
                }
                onBookmarkError(error)
            }
        }

    // Loading is posted first, so currentVideo returns null while the page loads. Every action
    // that depends on the video is a no-op until the final state arrives.
    fun getPlayerPage(): Job =
        viewModelScope.launch(dispatcher) {
            displayState.postValue(PlayerPageDisplayState.Loading)
            val state = getState()
            displayState.postValue(state)
        }

    // The category argument does not affect the decision.
    fun showPromotionPageIfNeeded(category: String): Job =
        viewModelScope.launch(dispatcher) {
            showOkooPromotionPage()
        }

    // Maps the stored download state of a video to offlineState. No stored update means
    // NOT_STARTED. Paused shows as DOWNLOADING with its progress. Queued, Started and Prepared all
    // show as QUEUED(false), and Completed as DOWNLOADED(false). Any other state leaves
    // offlineState unchanged.
    private fun extractDownloadVideoState(video: Video) {
        val ftvOfflineUpdate = videoOfflineRepository.getDownloadStateFromVideo(video)
        if (ftvOfflineUpdate == null) {
            offlineState.postValue(NOT_STARTED)
            return
        }
        when (ftvOfflineUpdate.state) {
            is FtvOfflineState.Downloading -> offlineState.postValue(DOWNLOADING(ftvOfflineUpdate.progress))

            is FtvOfflineState.Paused -> offlineState.postValue(DOWNLOADING(ftvOfflineUpdate.progress))

            is FtvOfflineState.Queued -> offlineState.postValue(QUEUED(false))

            is FtvOfflineState.Started -> offlineState.postValue(QUEUED(false))

            is FtvOfflineState.Prepared -> offlineState.postValue(QUEUED(false))

            is FtvOfflineState.Completed -> offlineState.postValue(DOWNLOADED(false))

            is FtvOfflineState.Deleting -> offlineState.postValue(NOT_STARTED)

            is FtvOfflineState.Failed -> offlineState.postValue(ERROR((ftvOfflineUpdate.state as FtvOfflineState.Failed).errorCode))

            else -> Unit
        }
    }

    // Each call starts a new collector that runs until viewModelScope is cancelled, forwarding
    // every non-null update to onOfflineUpdateChange. A disconnected user is first reset to
    // NOT_STARTED. The owner argument is not used.
    fun observeDownloadState(owner: LifecycleOwner): Job =
        viewModelScope.launch(dispatcher) {
            if (!userRepository.getUserInfo().isConnected) offlineState.postValue(NOT_STARTED)
            videoOfflineRepository.observeDownloadState().filterNotNull().collect(::onOfflineUpdateChange)
        }

    // Builds the phone replay slider, the live slider and both tablet states from one page. Replay
    // order is the "next" feed (VIDEOS_NEXT, else VIDEOS) followed by the recommendation slider,
    // with the current video removed everywhere.
    private fun extractSliders(page: Page.DynamicPage) {
        val playlists = page.collections.filterIsInstance<Section.Playlist>()
        val liveCollections: List<Section.Playlist> = playlists.filter { it.type == PlaylistType.LIVE }
        val videosNextCollections: List<Section.Playlist> = playlists.filter { it.type == PlaylistType.VIDEOS_NEXT }
        // One recommendation slider is built per VIDEOS_NEXT playlist, or a single one when there
        // is none. Each copy is the same title plus recommendationVideos, and all of them are
        // empty when no recommendations were loaded.
        val items = if (videosNextCollections.isNotEmpty()) {
            videosNextCollections.flatMap {
                mutableListOf<PlayerSliderItem>().apply { addRecommendationsSlider(this) }
            }
        } else {
            mutableListOf<PlayerSliderItem>().apply { addRecommendationsSlider(this) }
        }
        val replaySliders = updateReplaySlidersState(items)
        // Each LIVE playlist becomes a title followed by its videos, minus videos on the current
        // channel, minus the current video, and with one video per idDiffusion. Every item of a
        // LIVE playlist is cast to Video, so the transformer has to return one for each.
        val liveSliders = liveCollections.flatMap { section ->
            val title = listOf<PlayerSliderItem>().addTitle(section, isPagerPresent)
            section.items.mapTo(mutableListOf()) { item ->
                PlayerSliderItem.VideoItem(
                    proxyItemTransformer.transform(item) as Video,
                    section.label,
                    section.originType,
                )
            }
                .filter { (it as PlayerSliderItem.VideoItem).video.channelUrl != channelUrl }
                .filter { (it as PlayerSliderItem.VideoItem).video.id.toString() != currentVideoId }
                .distinctBy { (it as PlayerSliderItem.VideoItem).video.idDiffusion }
                .let { title + it }
        }

        // If the VIDEOS_NEXT feed holds nothing but the current video, its helper returns null,
        // and the elvis then falls back to the VIDEOS playlist.
        val startSliderItems: List<PlayerSliderItem>? = playlists.find { it.type == PlaylistType.VIDEOS_NEXT }
            ?.let { getFeedAsPlayerSliderItemWithOutCurrentVideo(it) }
            ?: playlists.find { PlaylistType.VIDEOS == it.type }
                ?.let { getFeedAsPlayerSliderItemWithOutCurrentVideo(it) }
        // Phone replay items are the feed followed by the recommendation slider. Absent is posted
        // only when both are empty.
        val pageSliderItem = mutableListOf<PlayerSliderItem>()
        if (!startSliderItems.isNullOrEmpty()) {
            pageSliderItem.addAll(startSliderItems)
        }
        if (replaySliders != null) {
            pageSliderItem.addAll(replaySliders)
        }
        val replaySlideState = if (pageSliderItem.isEmpty()) PlayerReplaySlidersState.Absent else PlayerReplaySlidersState.Present(pageSliderItem)

        // Tablet landscape takes either the feed or, only when there is no feed, the
        // recommendation slider, never both.
        val tabletLandscapeSliders = mutableListOf<PlayerSliderItem>()
        if (!startSliderItems.isNullOrEmpty()) {
            tabletLandscapeSliders.addAll(startSliderItems)
        } else if (replaySliders != null) {
            tabletLandscapeSliders.addAll(replaySliders)
        }
        val tabletLandscapeReplayState = if (tabletLandscapeSliders.isEmpty()) PlayerReplaySlidersState.Absent else PlayerReplaySlidersState.Present(tabletLandscapeSliders)

        replaySlidersState.postValue(replaySlideState)
        updateLiveSlidersState(liveSliders)
        updateTabletPortraitSlidersState(page)
        updateTabletLandscapeSlidersState(page, tabletLandscapeReplayState)
    }

    // After login, a video already stored offline switches the screen to its offline state.
    // Otherwise the pending download request is replayed as a button click. Nothing happens while
    // currentVideoId is null.
    fun updateDownloadStatusAfterConnexion(context: Context): Job =
        viewModelScope.launch(dispatcher) {
            currentVideoId?.let { videoId: String ->
                val offlineVideo = videoOfflineRepository.getVideo(videoId.toInt())
                if (offlineVideo != null) {
                    extractDownloadVideoState(offlineVideo)
                    displayState.postValue(PlayerPageDisplayState.SuccessVideo.OfflineSuccess(offlineVideo, offlineVideo.title ?: ""))
                } else {
                    onDownloadButtonClick(context)
                }
            }
        }

    // Applies one live download update, but only when it concerns the displayed video, matched by
    // idDiffusion. Paused, Started, Prepared and other states are ignored here, unlike in
    // extractDownloadVideoState.
    internal fun onOfflineUpdateChange(ftvOfflineUpdate: FtvOfflineUpdate) {
        val video = currentVideo()
        if (video != null && ftvOfflineUpdate.videoId == video.idDiffusion) {
            when (ftvOfflineUpdate.state) {
                is FtvOfflineState.Downloading -> {
                    // Progress is hidden after the user stopped or suspended the download, so the
                    // button keeps the state the user chose.
                    if (!isDownloadStoppedByUser) {
                        offlineState.postValue(DOWNLOADING(ftvOfflineUpdate.progress))
                    }
                }

                is FtvOfflineState.Queued -> offlineState.postValue(QUEUED(true))

                is FtvOfflineState.Completed -> {
                    // A completion seen while offlineState still holds DOWNLOADED(false), the
                    // value set from the stored state, keeps false. Any other prior value turns it
                    // into DOWNLOADED(true).
                    if (offlineState.value == DOWNLOADED(false)) {
                        offlineState.postValue(DOWNLOADED(false))
                    } else {
                        offlineState.postValue(DOWNLOADED(true))
                    }
                }

                is FtvOfflineState.Deleting -> offlineState.postValue(NOT_STARTED)

                is FtvOfflineState.Failed -> offlineState.postValue(ERROR((ftvOfflineUpdate.state as FtvOfflineState.Failed).errorCode))

                else -> Unit
            }
        }
    }

    // Acts on the current offlineState. A disconnected user gets USER_NOT_CONNECTED plus a click
    // event. Otherwise DOWNLOADED does nothing, DOWNLOADING asks to stop, QUEUED asks to suspend,
    // ERROR asks to retry, and any other state stores the video for download and tracks the click.
    fun onDownloadButtonClick(context: Context): Job =
        viewModelScope.launch(dispatcher) {
            val video = currentVideo() ?: return@launch
            val user = userRepository.getUserInfo()
            if (user == null || !user.isConnected) {
                offlineState.postValue(USER_NOT_CONNECTED)
                notifyDownloadButtonClick(video)
            } else {
                when (offlineState.value) {
                    is DOWNLOADED -> {
                        // do nothing
                    }

                    is DOWNLOADING -> {
                        // Flagging the stop here makes onOfflineUpdateChange drop the progress
                        // updates that may still arrive before the stop takes effect.
                        userActionDownloadState.postValue(UserActionDownloadState.StopDownloading)
                        isDownloadStoppedByUser = true
                    }

                    is QUEUED -> {
                        userActionDownloadState.postValue(UserActionDownloadState.SuspendDownload)
                        isDownloadStoppedByUser = true
                    }

                    is ERROR -> {
                        userActionDownloadState.postValue(UserActionDownloadState.RetryDownload)
                        isDownloadStoppedByUser = false
                    }

                    else -> {
                        // This is a fresh start, so progress display is re-enabled before the
                        // video is queued.
                        isDownloadStoppedByUser = false
                        videoOfflineRepository.insertVideoOffline(video)
                        notifyDownloadButtonClick(video)
                    }
                }
            }
        }

    fun deleteDownload(): Job =
        viewModelScope.launch(dispatcher) {
            val video = currentVideo()
            if (video != null) videoOfflineRepository.deleteVideoOffline(video)
        }

    // Only re-enables progress display. The download itself is not restarted here.
    fun continueDownload() {
        isDownloadStoppedByUser = false
    }

    fun retryDownload(context: Context): Job =
        viewModelScope.launch(dispatcher) {
            val video = currentVideo()
            if (video != null) videoOfflineRepository.insertVideoOffline(video)
        }

    // Live sliders are not part of this reset.
    fun hideSliders() {
        pagersState.postValue(PlayerPagersState.Absent)
        tabletPortraitSlidersState.postValue(PlayerSliderTabletPortraitState.Absent)
        tabletLandscapeSlidersState.postValue(PlayerSliderTabletLandscapeState.Absent)
        replaySlidersState.postValue(PlayerReplaySlidersState.Absent)
    }

    // Switches the screen to NeedLogin for a video picked inside the player when the current user
    // may not watch it. If no login is needed, the state is left untouched.
    fun showIfLoginNeeded(video: Video) {
        viewModelScope.launch(dispatcher) {
            val user = userRepository.getUserInfo()
            if (isLoginNeeded(video, user)) {
                displayState.postValue(
                    PlayerPageDisplayState.SuccessVideo.NeedLogin(
                        video,
                        video.title ?: "",
                        getNeedLoginDescription(video),
                    ),
                )
            }
        }
    }

    fun notifyPlayerVideoInfoClick() {
        viewModelScope.launch { sendEventUseCase.execute(TrackingEvent.Click.PlayerVideoInfo) }
    }

    fun notifyPlayerShareClick() {
        viewModelScope.launch { sendEventUseCase.execute(TrackingEvent.Click.PlayerShare) }
        sendPianoEventWithMarker(AdditionalPropertiesKeys.SHARE)
    }

    fun trackSeeMoreClick() {
        sendPianoEventWithMarker(AdditionalPropertiesKeys.SEE_MORE)
    }

    private var sportsResults: SportsResults? = null

    // Each call made while no results are held launches another read, so repeated calls can start
    // several reads. The answer is true only when the held results match eventId and have
    // non-empty resultsData.
    fun hasSportResults(eventId: String): Boolean {
        // The results are read in the background: until they arrive the answer is false.
        if (sportsResults == null) viewModelScope.launch(dispatcher) { sportsResults = sportsResultsUseCase.getSportsResults() }
        val results = sportsResults
        return results != null && results.id == eventId && results.resultsData.orEmpty().isNotEmpty()
    }

    private fun notifyAddFavoriteVideo() {
        val video = currentVideo()
        if (video != null) viewModelScope.launch { sendEventUseCase.execute(TrackingEvent.Click.AddFavoriteVideo(video)) }
    }

    private fun notifyRemoveFavoriteVideo() {
        val video = currentVideo()
        if (video != null) viewModelScope.launch { sendEventUseCase.execute(TrackingEvent.Click.RemoveBookmarkVideo(video)) }
    }

    // Every bookmark failure is both posted to bookmarkState and logged.
    private fun onBookmarkError(error: Throwable) {
        bookmarkState.postValue(BookmarkState.BookmarkError(error))
        logException(error)
    }

    // Changing currentVideoId first makes getDynamicPage fetch the new video's live or replay
    // page. In channel mode the channel page is fetched regardless of the id.
    private suspend fun updateStateWithNewVideo(video: Video): PlayerPageDisplayState {
        currentVideoId = video.id.toString()
        return getState()
    }

    // Login is required only when the user is absent or disconnected and the video either flags
    // isLoginNeeded or has csaCode equal to "16".
    internal fun isLoginNeeded(extractVideo: Video, user: User?) = (user == null || !user.isConnected) && (extractVideo.isLoginNeeded || extractVideo.csaCode == "16")

    // Only the first Link section is used. Its URL is fetched as a playlist, and the link label
    // becomes the recommendation title only when that fetch returns data. Non-Video contents are
    // dropped from the recommendation list.
    private suspend fun extractRecoSliders(page: Page.DynamicPage) {
        val linkSection = page.collections.filterIsInstance<Section.Link>()
        if (linkSection.isEmpty()) return
        val url = linkSection.first().url
        playlistRepository.getPlaylist(url)?.also { dataSection ->
            val section = proxySectionTransformer.transform(dataSection)
            recommendationSectionTitle = linkSection.first().label
            section.contents?.let { recommendationVideos = it.filterIsInstance<Video>() }
        }
    }

    // Pagers need at least two LIVE playlists, and only the first two are used. Fewer posts Absent
    // without touching isPagerPresent.
    private fun extractPagersForLive(page: Page.DynamicPage) {
        val liveCollections = page.collections.filterIsInstance<Section.Playlist>()
            .filter { it.type == PlaylistType.LIVE }
        if (liveCollections.size >= 2) {
            buildPagers(liveCollections)
        } else {
            pagersState.postValue(PlayerPagersState.Absent)
        }
    }

    // Adds nothing unless a title and at least one recommendation video are held. Each video is
    // tagged with the title and the RECOMMENDATIONS playlist type name, and the first build also
    // sends the slider screen event.
    private fun addRecommendationsSlider(replaySlider: MutableList<PlayerSliderItem>) {
        if (recommendationSectionTitle != null && recommendationVideos.isNotEmpty()) {
            val sectionTitle = recommendationSectionTitle!!
            trackRecommendationSlider(sectionTitle)
            replaySlider.add(PlayerSliderItem.Title(sectionTitle))
            replaySlider.addAll(
                recommendationVideos.map { video ->
                    PlayerSliderItem.VideoItem(
                        video,
                        sectionTitle,
                        PlaylistType.RECOMMENDATIONS.name,
                    )
                },
            )
        }
    }

    // Landscape shows the replay items (minus the current video) next to every page collection
    // that transforms to a RECOMMENDATIONS section. It is Absent only when both are empty.
    private fun updateTabletLandscapeSlidersState(page: Page.DynamicPage, playerReplaySliderItems: PlayerReplaySlidersState) {
        val recoSectionTabletLandscape = page.collections.map {
            proxySectionTransformer.transform(it)
        }.filter { it.type == SectionType.RECOMMENDATIONS }

        tabletLandscapeSlidersState.postValue(
            if (playerReplaySliderItems is PlayerReplaySlidersState.Absent && recoSectionTabletLandscape.isEmpty()) {
                PlayerSliderTabletLandscapeState.Absent
            } else {
                PlayerSliderTabletLandscapeState.Present(
                    ((playerReplaySliderItems as? PlayerReplaySlidersState.Present)?.replaySliders ?: listOf()).removeCurrentVideoFromPlaylist(),
                    recoSectionTabletLandscape,
                    isLive,
                )
            },
        )
    }

    // When a VIDEOS_NEXT playlist exists, VIDEOS playlists are left out so the portrait layout
    // does not show two feeds. The remaining collections are kept only if they transform to
    // HEADLINE_PLAYLIST or RECOMMENDATIONS, and the current video is then removed from them.
    private fun updateTabletPortraitSlidersState(page: Page.DynamicPage) {
        val isRecommendationSectionPresent = page.collections.find { it is Section.Playlist && it.type == PlaylistType.VIDEOS_NEXT } != null
        val recoSectionTabletPortrait = page.collections.filter {
            if (isRecommendationSectionPresent && it is Section.Playlist && it.type == PlaylistType.VIDEOS) {
                false
            } else {
                true
            }
        }.map {
            proxySectionTransformer.transform(it)
        }.filter { it.type in getHandledSectionTypes() }
        tabletPortraitSlidersState.postValue(
            if (recoSectionTabletPortrait.isEmpty()) {
                PlayerSliderTabletPortraitState.Absent
            } else {
                PlayerSliderTabletPortraitState.Present(recoSectionTabletPortrait.removeCurrentVideoFromSection())
            },
        )
    }

    private fun updateLiveSlidersState(playerLiveSliderItems: List<PlayerSliderItem>) {
        liveSlidersState.postValue(
            if (playerLiveSliderItems.isEmpty()) {
                PlayerLiveSliderState.Absent
            } else {
                PlayerLiveSliderState.Present(playerLiveSliderItems)
            },
        )
    }

    // Returns null instead of an empty list so callers can tell that no recommendation slider
    // exists. The result can still be empty after the current video is removed.
    private fun updateReplaySlidersState(playerReplaySliderItems: List<PlayerSliderItem>): List<PlayerSliderItem>? {
        return if (playerReplaySliderItems.isEmpty()) {
            null
        } else {
            playerReplaySliderItems.removeCurrentVideoFromPlaylist()
        }
    }

    private fun getHandledSectionTypes(): List<SectionType> {
        return listOf(SectionType.HEADLINE_PLAYLIST, SectionType.RECOMMENDATIONS)
    }

    // Returns null when no item other than the current video is left. Otherwise it returns the
    // playlist label as a title, then one VideoItem per remaining video, each tagged through
    // addSliderTitle. Every item is cast to Video.
    private fun getFeedAsPlayerSliderItemWithOutCurrentVideo(playlist: Section.Playlist): List<PlayerSliderItem>? {
        return playlist.items.map {
            proxyItemTransformer.transform(it) as Video
        }
            .filter { currentVideoId != it.id.toString() }
            .takeIf { it.isNotEmpty() }
            ?.map {
                PlayerSliderItem.VideoItem(it, addSliderTitle(playlist, isPagerPresent), playlist.originType)
            }
            ?.toMutableList<PlayerSliderItem>()
            ?.apply {
                add(0, PlayerSliderItem.Title(playlist.label))
            }
    }

    private fun List<PlayerSliderItem>.removeCurrentVideoFromPlaylist(): List<PlayerSliderItem> {
        val playlistItemsWithoutCurrentVideo = filterNot {
            it is PlayerSliderItem.VideoItem && it.video.id == currentVideoId?.toInt()
        }

        // A title directly followed by another title has no items left, so it is dropped
        val playlistItems = mutableListOf<PlayerSliderItem>()
        var previousItem: PlayerSliderItem? = null
        playlistItemsWithoutCurrentVideo.forEach {
            if (it is PlayerSliderItem.Title && previousItem is PlayerSliderItem.Title) {
                playlistItems.removeAt(playlistItems.size - 1)
            }

            playlistItems.add(it)
            previousItem = it
        }

        // A single remaining item can only be a lone title or a lone video. Either way the slider
        // is emptied so callers post Absent.
        if (playlistItems.size == 1) {
            playlistItems.clear()
        }

        return playlistItems
    }

    // Only an event page with hasEpg set to true counts. A missing page counts as no scheduled
    // event.
    private suspend fun checkIfEventScheduled(video: Video): Boolean {
        val event: Page.EventPage? = fetchEventUseCase.fetchEventPage(video.eventPath)
        return event?.hasEpg == true
    }

    // Local values win, and the remote percentage fills in only where the local value is 0.
    // Example: remotePercentage 50 and duration 40 give (50 * 40) * 60 / 100 = 1200 when nothing
    // is stored locally. A percentage of 96 or more with progress above 0 deletes the stored
    // progress and returns 0.
    private suspend fun updateProgress(video: Video, remotePercentage: Int): Int {
        var localProgress = playbackLocalVideoRepository.getProgressPlaybackVideos(video)
        val remoteProgress = (remotePercentage * video.duration).toInt() * 60 / 100
        if (localProgress == 0) localProgress = remoteProgress

        var localPercentage = playbackLocalVideoRepository.getPercentagePlaybackVideos(video)
        if (localPercentage == 0) localPercentage = remotePercentage
        if (localPercentage >= 96 && localProgress > 0) {
            playbackLocalVideoRepository.deleteProgressPlaybackVideos(video.id)
            localProgress = 0
        }
        return localProgress
    }

    // A live video with a known channel label reads "<label> en direct". Otherwise the label comes
    // from the item's program or event, falling back to the page label.
    private fun getLabel(
        video: Video,
        channelLabel: String?,
        videoItem: Item,
        page: Page.DynamicPage,
    ): String? =
        when {
            video.isLive && channelLabel != null -> {
                "$channelLabel en direct"
            }

            videoItem is Item.Integral -> {
                getLabelIntegral(videoItem, page)
            }

            videoItem is Item.Unitaire -> {
                getLabelUnitaire(videoItem, page)
            }

            else -> {
                page.label
            }
        }

    private fun getLabelUnitaire(
        videoItem: Item.Unitaire,
        page: Page.DynamicPage,
    ): String? =
        videoItem.event?.label
            ?: page.label

    // A non-null program decides the label even when that program's own label is null, and the
    // event label is then not consulted.
    private fun getLabelIntegral(
        videoItem: Item.Integral,
        page: Page.DynamicPage,
    ): String? =
        if (videoItem.program != null) {
            videoItem.program?.label
        } else {
            videoItem.event?.label
                ?: page.label
        }

    // The check reads the counter before it is incremented. With a counter of 0 the promotion
    // shows on the first video, after which it shows again whenever the counter has reached a
    // multiple of 10.
    internal fun showOkooPromotionPage() {
        if (shouldShowOkooPromotion()) {
            promotionDisplayState.postValue(PromotionDisplayState.DisplayOkoo)
        }
        appPromotionRepository.incrementOkooNumberOfVideoViewed()
    }

    // Shown only when the view counter is a multiple of 10 and the verifier reports the other app
    // as not installed.
    private fun shouldShowOkooPromotion() = appPromotionRepository.getOkooNumberOfVideoViewed() % 10 == 0 && !verifier.isAppInstalled("fr.telrobex.zouzous")

    // Null while Loading, on Error, or before any state was delivered. Every SuccessVideo variant,
    // including NeedLogin and OfflineSuccess, yields its video.
    fun currentVideo(): Video? = (displayState.value as? PlayerPageDisplayState.SuccessVideo)?.video

    // Mutates each section's contents in place and returns the same list. Only Video contents
    // whose id differs from currentVideoId are kept, so other content types are dropped too.
    private fun List<fr.telrobex.yatta.domain.section.Section>.removeCurrentVideoFromSection(): List<fr.telrobex.yatta.domain.section.Section> {
        forEach { section ->
            val contents = section.contents?.toMutableList() ?: mutableListOf()
            val updatedContents = contents.filter { content ->
                content is Video && content.id != currentVideoId?.toInt()
            }
            section.contents = updatedContents
        }
        return this
    }

    private suspend fun isUserConnected(): Boolean {
        val user = userRepository.getUserInfo()
        return user != null && user.isConnected
    }

    // A video still running only gets fresh sliders. A finished one reloads the whole state, so
    // the screen can move on to whatever the page now offers.
    fun refresh() {
        if (isCurrentVideoOngoing()) {
            refreshSliders()
        } else {
            viewModelScope.launch(dispatcher) {
                displayState.postValue(getState())
            }
        }
    }

    // False when nothing is displayed. Otherwise it compares the current time in milliseconds with
    // the video's endDate.
    fun isCurrentVideoOngoing(): Boolean {
        val video: Video = currentVideo() ?: return false
        return currentDateHelper.now().time < video.endDate
    }

    // The new channel takes effect at once, and the full reload then goes through the channel page
    // when in live mode.
    fun refreshChannel(channelUrl: String) {
        this.channelUrl = channelUrl
        viewModelScope.launch(dispatcher) {
            displayState.postValue(getState())
        }
    }

    // Refetches the live or replay page for currentVideoId, never the channel page, and rebuilds
    // pagers and sliders. Recommendations are not refetched, so the held ones are reused.
    private fun refreshSliders() {
        currentVideoId?.let { videoId ->
            viewModelScope.launch(dispatcher) {
                val page = when {
                    !isLive -> playerReplayPageRepository.getPlayerReplayPage(videoId)
                    else -> playerLivePageRepository.getPlayerLivePage(videoId)
                } ?: return@launch
                extractPagersForLive(page)
                extractSliders(page)
            }
        }
    }

    private fun getNeedLoginDescription(video: Video) = if (video.isLive) R.string.signup_or_login_needed_title_live else R.string.signup_or_login_needed_title_replay

    // Sends two events for one click. The slider event carries the player page as context and
    // marks a content from the section titled "Recommandé pour vous" as a recommendation. The
    // marker-based event reports a 1-based position, so index 0 is sent as 1.
    fun notifySliderContentClick(
        content: Content,
        contentPosition: Int,
        playlistName: String,
        playlistType: String,
    ) {
        val video = currentVideo() ?: return
        val pageEvent = TrackingEvent.Screen.PlayerPage(deepLinkUrl, video, marker = trackingMarker ?: TrackingMarker.ABSENT)
        val trigger = if (content.sourceSectionTitle == "Recommandé pour vous") "recommandation" else null
        viewModelScope.launch { sendEventUseCase.execute(
            TrackingEvent.Slider(
                content,
                contentPosition,
                pageEvent,
                playlistName,
                zoneProvenance = trigger,
            ),
        ) }
        // Does nothing when no video is displayed, because the early return above runs first.
        with(PianoUtils) {
            sendPianoEvent(
                Click.Slider(
                    feature = getFeatureForRecommendationSlider(playlistType, playlistName),
                    zone = getZoneForRecommendationSlider(playlistType, playlistName),
                    click = getEventName(content),
                    contentType = getPianoContentType(content),
                    contentTitle = getPianoContentName(content),
                    position = contentPosition + 1,
                    program = getProgramName(content),
                    programId = getProgramId(content),
                    contentSponsored = isContentSponsored(video),
                ),
            )
        }
    }

    private fun notifyVisibility(marker: TrackingMarker, video: Video) {
        viewModelScope.launch { sendEventUseCase.execute(TrackingEvent.Screen.PlayerPage(deepLinkUrl, video, marker = marker)) }
    }

    // The reload runs off the main thread, and displayState changes only when the new state is
    // ready, with no Loading in between.
    fun onVideoChanged(video: Video) {
        viewModelScope.launch(dispatcher) {
            displayState.postValue(updateStateWithNewVideo(video))
        }
    }

    // Turns a NeedLogin state straight into Success for the same video and label, without
    // refetching the page. Any other state is left as is.
    fun userLogged() {
        val data = displayState.value as? PlayerPageDisplayState.SuccessVideo.NeedLogin
        if (data != null) {
            displayState.postValue(
                PlayerPageDisplayState.SuccessVideo.Success(
                    data.video,
                    data.label,
                ),
            )
        }
    }

    // The generic click event is always sent. The marker-based one needs markerPiano, which only a
    // loaded page with a marker provides.
    fun notifySignInClick() {
        val pageName = getProvenancePage()
        viewModelScope.launch { sendEventUseCase.execute(TrackingEvent.Click.LoginNeededSignIn(pageName)) }
        val markerP = markerPiano ?: return
        sendPianoEvent(
            EventWithMarkerAndProperties.Default(
                PianoEventKeys.CLICK.value,
                getNeedLoginTrackingExtraPropertiesAction(PianoLoginEventKeys.SIGN_IN),
                markerP,
            ),
        )
    }

    fun notifySignUpClick() {
        val pageName = getProvenancePage()
        viewModelScope.launch { sendEventUseCase.execute(TrackingEvent.Click.LoginNeededSignUp(pageName)) }
        val markerP = markerPiano ?: return
        sendPianoEvent(
            EventWithMarkerAndProperties.Default(
                PianoEventKeys.CLICK.value,
                getNeedLoginTrackingExtraPropertiesAction(PianoLoginEventKeys.SIGN_UP),
                markerP,
            ),
        )
    }

    // A visibility event, so the CLICK property is sent as null. The marker comes from the video
    // itself rather than from the page.
    fun notifyDownloadButtonVisibility(video: Video) {
        viewModelScope.launch { sendEventUseCase.execute(TrackingEvent.PagePublisher.DownloadVideoOption(video)) }
        val properties = getDownloadExtraProperties(false)
        sendPianoEvent(
            EventWithMarkerAndProperties.Default(
                PianoEventKeys.SCREEN.value,
                properties,
                video.markerPiano,
            ),
        )
    }

    fun notifyDownloadButtonClick(video: Video) {
        viewModelScope.launch { sendEventUseCase.execute(TrackingEvent.TouchPublisher.DownloadVideoOption(video)) }
        val properties = getDownloadExtraProperties()
        sendPianoEvent(
            EventWithMarkerAndProperties.Default(
                pianoFrontAdditionalProperties = properties,
                markerPiano = video.markerPiano,
            ),
        )
    }

    // The type string goes only to the generic event. The pianoEvent key is turned into screen
    // properties by DownloadTrackingHelper, and a null properties result sends nothing.
    fun notifyBottomSheetVisibility(type: String, pianoEvent: AdditionalPropertiesKeys?) {
        val video = currentVideo() ?: return
        viewModelScope.launch { sendEventUseCase.execute(TrackingEvent.PagePublisher.DownloadBottomSheet(video, type, getProvenancePage())) }
        manageTrackingScreen(pianoEvent)
    }

    fun notifyBottomSheetButtonClick(type: String, labelButton: String, pianoEvent: AdditionalPropertiesKeys?) {
        val video = currentVideo() ?: return
        viewModelScope.launch { sendEventUseCase.execute(TrackingEvent.TouchPublisher.DownloadBottomSheet(video, type, labelButton, getProvenancePage())) }
        manageTrackingClick(pianoEvent)
    }

    fun notifyOffline(video: Video) {
        viewModelScope.launch { sendEventUseCase.execute(TrackingEvent.Screen.OfflinePlayerPage(video)) }
    }

    fun notifyNeedLogin(video: Video) {
        viewModelScope.launch { sendEventUseCase.execute(TrackingEvent.PagePublisher.NeedLoginPlayerPage(video, isLive)) }
        val markerP = markerPiano ?: return
        sendPianoEvent(
            EventWithMarkerAndProperties.Default(
                PianoEventKeys.SCREEN.value,
                getNeedLoginTrackingExtraPropertiesScreen(),
                markerP,
            ),
        )
    }

    // Falls back from the page marker label to the video's marker, then to an empty string.
    fun getProvenancePage() = tracker?.label ?: currentVideo()?.marker ?: ""

    // The playlist label is kept for VIDEOS and VIDEOS_NEXT playlists, and for LIVE playlists only
    // when no pager is shown. Every other case gives an empty string.
    private fun addSliderTitle(
        playlist: Section.Playlist,
        isPagerPresent: Boolean,
    ) = if (playlist.type == PlaylistType.VIDEOS ||
        (playlist.type == PlaylistType.LIVE && !isPagerPresent) ||
        playlist.type == PlaylistType.VIDEOS_NEXT
    ) {
        playlist.label
    } else {
        ""
    }

    // Expects at least two playlists (extractPagersForLive ensures it). The first pager drops the
    // current video and the second drops videos on the current channel. Only an empty first pager
    // makes the state Absent.
    private fun buildPagers(sliders: List<Section.Playlist>) {
        val firstPagerlabel = sliders.component1().label
        val secondPagerlabel = sliders.component2().label

        val firstPagerVideos =
            sliders.component1().items.mapNotNull {
                proxyItemTransformer.transform(it) as? Video
            }.filter {
                it.id.toString() != currentVideoId
            }
        val secondPagerVideos =
            sliders.component2().items.mapNotNull {
                proxyItemTransformer.transform(it) as? Video
            }.filter {
                it.channelUrl != channelUrl
            }
        pagersState.postValue(
            if (firstPagerVideos.isNotEmpty()) {
                PlayerPagersState.Present(
                    firstPagerlabel,
                    secondPagerlabel,
                    firstPagerVideos,
                    secondPagerVideos,
                    isLive,
                )
            } else {
                PlayerPagersState.Absent
            },
        )
        // Set after posting, whether or not the pagers were shown, and read later by
        // extractSliders within the same getState.
        isPagerPresent = true
    }

    fun notifyPagerClick(isEvent: Boolean) {
        val video = currentVideo() ?: return
        viewModelScope.launch { sendEventUseCase.execute(TrackingEvent.Click.LiveInPager(isEvent, video)) }
    }

    fun notifyProgramSquareClick(
        programTitle: String,
    ) {
        val pageName = getProvenancePage()
        viewModelScope.launch { sendEventUseCase.execute(TrackingEvent.Click.ProgramSquareInPlayer(programTitle, pageName)) }
    }

    fun notifyEventSquareClick(
        eventTitle: String,
    ) {
        val pageName = getProvenancePage()
        viewModelScope.launch { sendEventUseCase.execute(TrackingEvent.Click.EventSquareInPlayer(eventTitle, pageName)) }
    }

    // Sends the recommendation slider screen event once per ViewModel, with the page marker's
    // HIGHLIGHT property when present.
    private fun trackRecommendationSlider(sliderTitle: String) {
        if (!isSliderTracked) {
            isSliderTracked = true
            val highlight = markerPiano?.additionalProperties?.get(MarkerPianoProperty.AdditionalKeys.HIGHLIGHT.value)?.toString()
            sendPianoEvent(
                Screen.Slider(
                    "RECOMMENDATIONS",
                    sliderTitle,
                    highlight,
                ),
            )
        }
    }

    private fun manageTrackingClick(pianoEvent: AdditionalPropertiesKeys?) {
        downloadTrackingHelper.getPropertiesForClick(pianoEvent)?.also {
            sendPianoEvent(EventWithMarkerAndProperties.Default(PianoEventKeys.CLICK.value, it))
        }
    }

    private fun manageTrackingScreen(pianoEvent: AdditionalPropertiesKeys?) {
        downloadTrackingHelper.getPropertiesForScreen(pianoEvent)?.also {
            sendPianoEvent(EventWithMarkerAndProperties.Default(PianoEventKeys.SCREEN.value, it))
        }
    }

    // Every marker-based event goes out through this method on the injected dispatcher, without
    // waiting for the result.
    fun sendPianoEvent(event: EventPage) {
        viewModelScope.launch(dispatcher) {
            sendEventUseCase.sendPianoEvent(event)
        }
    }

    // Clears the tracking fields, so a slider event or marker from this screen is not reused.
    override fun onCleared() {
        super.onCleared()
        isSliderTracked = false
        trackingMarker = null
        markerPiano = null
        recommendationSectionTitle = null
    }

    // Skipped when the page gave no markerPiano. Otherwise the key is sent as the CLICK property.
    @VisibleForTesting
    fun sendPianoEventWithMarker(pianoEvent: AdditionalPropertiesKeys) {
        val markerP = markerPiano ?: return
        sendPianoEvent(EventWithMarkerAndProperties.Default(pianoFrontAdditionalProperties = getPianoAdditionalProperty(pianoEvent), markerPiano = markerP))
    }

    // The FEATURE property is always DOWNLOADING. CLICK is DOWNLOAD for clicks and null for
    // visibility events.
    fun getDownloadExtraProperties(isClickEvent: Boolean = true): Map<String, Any?> {
        return mapOf(
            AdditionalPropertiesKeys.CLICK.value to (if (isClickEvent) PianoEventDownloadKeys.DOWNLOAD.value else null),
            AdditionalPropertiesKeys.FEATURE.value to PianoEventDownloadKeys.DOWNLOADING.value,
        )
    }

    fun trackEpgEventClick() {
        markerPiano?.also {
            sendPianoEvent(EventWithMarkerAndProperties.CtaProgramScheduledClick(markerPiano = it))
        }
    }

    fun trackResultEventClick() {
        markerPiano?.also {
            sendPianoEvent(EventWithMarkerAndProperties.CtaResultsClick(AdditionalPropertiesKeys.PLAYER_RESULTS_FEATURE.value, markerPiano = it))
        }
    }

    @VisibleForTesting
    fun getPianoAdditionalProperty(
        pianoEvent: AdditionalPropertiesKeys,
    ): Map<String, String> =
        mapOf(
            AdditionalPropertiesKeys.CLICK.value to pianoEvent.value,
        )

    @VisibleForTesting
    fun getNeedLoginTrackingExtraPropertiesScreen(): Map<String, Any> =
        mapOf<String, Any>(
            AdditionalPropertiesKeys.FEATURE.value to AdditionalPropertiesKeys.PLAYER_LOGIN_MESSAGE.value,
        )

    // The screen properties with CLICK added. Example: SIGN_IN gives FEATURE set to
    // PLAYER_LOGIN_MESSAGE and CLICK set to the SIGN_IN value.
    @VisibleForTesting
    fun getNeedLoginTrackingExtraPropertiesAction(pianoKey: PianoLoginEventKeys): Map<String, Any> {
        val properties = getNeedLoginTrackingExtraPropertiesScreen().toMutableMap()
        properties.put(AdditionalPropertiesKeys.CLICK.value, pianoKey.value)
        return properties
    }

    companion object
}
