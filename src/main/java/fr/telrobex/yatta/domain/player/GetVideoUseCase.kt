/*
 * Builds the player page state for one video id. invoke first tries an offline copy when the user
 * is connected. Failing that, it fetches the replay page, lets extractVideo turn the page's main
 * item into a Video and display state, and swaps the page's recommendations section for freshly
 * fetched recommendations. extractVideo also sends tracking events, resolves the title, checks the
 * EPG and login needs, and sets playback progress from remote and local history. As a side effect,
 * each extractVideo call writes trackingMarker and may write markerPiano.
 */
package fr.telrobex.yatta.domain.player

import androidx.compose.runtime.toMutableStateList
import fr.telrobex.common.domain.FetchEventUseCase
import fr.telrobex.common.domain.Item
import fr.telrobex.common.domain.Page
import fr.telrobex.common.domain.PlaylistType
import fr.telrobex.common.domain.Section
import fr.telrobex.common.domain.TrackingMarker
import fr.telrobex.common.domain.repositories.PlaybackVideoRepository
import fr.telrobex.common.domain.repositories.PlayerReplayPageRepository
import fr.telrobex.common.extensions.buildParamsFromUrl
import fr.telrobex.common.provider.DispatcherProvider
import fr.telrobex.tracking.models.MarkerPiano
import fr.telrobex.tracking.models.WithMarker
import fr.telrobex.yatta.R
import fr.telrobex.yatta.commonfeatures.utils.DiffusionUtils
import fr.telrobex.yatta.domain.analytics.TrackingEvent
import fr.telrobex.yatta.domain.analytics.interactor.SendEventUseCase
import fr.telrobex.yatta.domain.content.Video
import fr.telrobex.yatta.domain.section.mapper.ProxyItemTransformer
import fr.telrobex.yatta.domain.section.mapper.ProxySectionTransformer
import fr.telrobex.yatta.domain.section.mapper.SectionType
import fr.telrobex.yatta.domain.seeks.PlaybackLocalVideoRepository
import fr.telrobex.yatta.domain.user.repository.UserRepository
import fr.telrobex.yatta.presentation.presenter.player.PlayerPageDisplayState
import fr.telrobex.yatta.presentation.utils.ResourcesProvider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class GetVideoUseCase(
    private val getOfflineVideoUseCase: GetOfflineVideoUseCase,
    private val sendEventUseCase: SendEventUseCase,
    private val fetchEventUseCase: FetchEventUseCase,
    private val playerReplayPageRepository: PlayerReplayPageRepository,
    private val playbackVideoRepository: PlaybackVideoRepository,
    private val proxySectionTransformer: ProxySectionTransformer,
    private val proxyItemTransformer: ProxyItemTransformer,
    private val userRepository: UserRepository,
    private val playbackLocalVideoRepository: PlaybackLocalVideoRepository,
    private val recommendationUseCase: GetContentRecommendationUseCase,
    dispatcherProvider: DispatcherProvider,
    private val resourcesProvider: ResourcesProvider,
) {
    /**
     * Written only by sendPlayerPageEvents, and only when the page carries a piano marker, so a
     * value from an earlier page stays when the next page has none.
     */
    private var markerPiano: MarkerPiano? = null
    /**
     * Overwritten with the current page's marker, which may be null, on every extractVideo call.
     */
    var trackingMarker: TrackingMarker? = null

    /**
     * invoke runs all of its work, network calls included, on this dispatcher.
     */
    private val dispatcher: CoroutineDispatcher = dispatcherProvider.default

    private suspend fun hasEpg(video: Video): Boolean {
        val eventHit = fetchEventUseCase.fetchEventPage(video.eventPath)
        // A null event page counts the same as a page without EPG.
        return eventHit?.hasEpg == true
    }

    /**
     * Only LIVE playlists contribute, and only their Unitaire or Integral items that transform
     * into a Video; all other items are dropped.
     */
    private fun extractLivesList(sections: List<Section>): List<Video> =
        sections
            .filterIsInstance<Section.Playlist>()
            .filter { it.type == PlaylistType.LIVE }
            .flatMap { it.items }
            .filter { it.isUnitaireOrIntegral() }
            .mapNotNull { item -> transformItem(item) as? Video }
            .toList()

    private fun Item.isUnitaireOrIntegral() =
        this is Item.Unitaire || this is Item.Integral

    private fun transformItem(it: Item) =
        proxyItemTransformer.transform(it)

    /**
     * Takes the first RECOMMENDATIONS section and returns null when there is none, it has no link,
     * or the fetched result has null or empty contents; otherwise the result takes the section's
     * title.
     */
    private suspend fun findRecommendationSection(
        sections: Set<fr.telrobex.yatta.domain.section.Section>,
    ): fr.telrobex.yatta.domain.section.Section? =
        sections
            .firstOrNull { it.type == SectionType.RECOMMENDATIONS }
            ?.let { section ->
                section.link
                    ?.let { recommendationUseCase.invoke(it) }
                    ?.takeIf { !it.contents.isNullOrEmpty() }
                    ?.also { it.title = section.title }
            }

    private suspend fun fetchReplayPage(videoId: String): Page.DynamicPage? =
        playerReplayPageRepository.getPlayerReplayPage(videoId)

    /**
     * The order of the cases matters. A live video with a resolved channel label L gets "L en
     * direct", even when the item is Integral. Otherwise the label depends on the item kind and
     * falls back to the page label.
     */
    private fun resolveTitle(video: Video, channelLabel: String?, item: Item, page: Page.DynamicPage): String =
        when {
            video.isLive && channelLabel != null -> "$channelLabel$LIVE_SUFFIX"
            item is Item.Integral -> getIntegralLabel(item, page)
            item is Item.Unitaire -> getUnitaireLabel(item, page)
            else -> page.label
        }

    /**
     * Program label first, then event label, then the page label.
     */
    private fun getIntegralLabel(videoItem: Item.Integral, page: Page.DynamicPage) =
        videoItem.program?.label
            ?: (videoItem.event?.label ?: page.label)

    private fun getUnitaireLabel(videoItem: Item.Unitaire, page: Page.DynamicPage) =
        videoItem.event?.label ?: page.label

    private suspend fun needsLogin(video: Video): Boolean {
        val isLoggedIn = isUserConnected()
        // Connected users never need login. Others do when the video is marked login-needed or its
        // csaCode equals "16".
        val isPreview = video.isLoginNeeded || video.csaCode == "16"
        return !isLoggedIn && isPreview
    }

    private suspend fun isUserConnected() =
        userRepository.getUserInfo().isConnected

    /**
     * Sends the piano template page event, with parameters parsed from the deep link merged in,
     * only when the page has a piano marker. The screen event is always sent after it.
     */
    private suspend fun sendPlayerPageEvents(page: Page.DynamicPage, video: Video, deepLinkUrl: String?) {
        trackingMarker = page.marker
        page.markerPiano?.let { piano ->
            markerPiano = piano
            val params = deepLinkUrl.buildParamsFromUrl()
            val event = WithMarker.Default(piano.withAdditionalProperties(params))
            sendEventUseCase.sendPianoTemplatePage(event)
        }
        sendEventUseCase.execute(TrackingEvent.Screen.PlayerPage(deepLinkUrl, video))
    }

    // Local progress wins over the remote percentage; a nearly finished video restarts from the beginning.
    private suspend fun computeProgress(
        video: Video,
        remotePercentage: Int,
    ): Int {
        // Locally stored position in seconds; 0 means nothing is stored.
        var currentTimeSec = playbackLocalVideoRepository.getProgressPlaybackVideos(video)
        if (currentTimeSec == 0) {
            // Derives a position from the remote percentage, rounding down before the scaling:
            // remote 50 and duration 40 give (2000).toInt() * 60 / 100 = 1200.
            currentTimeSec = (remotePercentage * video.duration).toInt() * 60 / 100
        }
        // A nonzero local percentage takes precedence over the remote one.
        val percentage = playbackLocalVideoRepository.getPercentagePlaybackVideos(video)
            .takeIf { it != 0 } ?: remotePercentage
        // At 96% or more with a nonzero position, stored progress is deleted and playback restarts
        // at 0. At 97% with position 1200 the result is 0, while a position already at 0 deletes
        // nothing.
        if (percentage >= PERCENTAGE_THRESHOLD && currentTimeSec > 0) {
            playbackLocalVideoRepository.deleteProgressPlaybackVideos(video.id)
            currentTimeSec = 0
        }
        return currentTimeSec
    }

    /**
     * Returns Error when the main item is not Unitaire or Integral or does not transform into a
     * Video. Tracking events are sent before the login check, so they also fire for NeedLogin.
     */
    suspend fun extractVideo(page: Page.DynamicPage, pageNumber: Int, deepLinkUrl: String?): PlayerPageDisplayState {
        val item = page.video
        val playlists = extractLivesList(page.collections)

        if (item !is Item.Integral && item !is Item.Unitaire) {
            return PlayerPageDisplayState.Error
        }

        val video = proxyItemTransformer.transform(item) as? Video
            ?: return PlayerPageDisplayState.Error
        // The same pageNumber selects which page of remote playback history is read below.
        video.pageNumber = pageNumber

        // Users without a uid get no remote history, so their percentage stays 0.
        val playbackVideos = if (userRepository.getUserInfo().uid == null) {
            emptyList()
        } else {
            playbackVideoRepository.getPlaybackVideos(pageNumber) ?: emptyList()
        }

        val videoId = video.id
        // Each pair is read as (video id, percentage). The percentage is truncated to Int, and a
        // missing entry gives 0.
        val percentage = playbackVideos.firstOrNull { it.first == videoId }
            ?.second
            ?.toInt() ?: 0

        sendPlayerPageEvents(page, video, deepLinkUrl)

        // Null when there is no channel URL or no logos match it; the live suffix is then skipped.
        val channelLabel = video.channelUrl?.let {
            val logos = DiffusionUtils.getLogos(it)
            logos?.let { resourcesProvider.getString(it.labelResId) }
        }

        val label = resolveTitle(video, channelLabel, item, page)

        val hasEpg = hasEpg(video)

        // The NeedLogin branch leaves percentage, progress and hasScheduledEvent unset and falls
        // back to an empty title; the EPG lookup above still runs.
        return if (needsLogin(video)) {
            PlayerPageDisplayState.SuccessVideo.NeedLogin(
                video,
                video.title ?: "",
                R.string.signup_or_login_needed_title_live,
            )
        } else {
            video.percentage = percentage
            video.progress = computeProgress(video, percentage)
            video.hasScheduledEvent = hasEpg
            PlayerPageDisplayState.SuccessVideo.Success(
                video,
                label,
                playlists.toMutableStateList(),
                page.markerPiano,
            )
        }
    }

    /**
     * For connected users an offline copy wins and comes with no sections. A null offline result
     * falls through to the network path, which returns null when the replay page cannot be
     * fetched.
     */
    suspend operator fun invoke(videoId: String, pageNumber: Int, deepLinkUrl: String?): VideoResult? =
        withContext(context = dispatcher) {
            if (isUserConnected()) {
                getOfflineVideoUseCase(videoId)
                    ?.let { VideoResult(it, setOf()) }
            } else {
                null
            } ?: run {
                val page = fetchReplayPage(videoId) ?: return@withContext null
                val state = extractVideo(page, pageNumber, deepLinkUrl)
                val sections = proxySectionTransformer.transform(page.collections)
                    .toSet()
                val sectionsState = findRecommendationSection(sections)
                // Drops the page's recommendations section and appends the fetched one; a null
                // fetch result is removed by filterNotNull below.
                val result = sections.filterNot { it.type == SectionType.RECOMMENDATIONS } + sectionsState
                VideoResult(state, result.filterNotNull().toSet())
            }
        }

    companion object {
        /**
         * Percentage at or above which saved progress is discarded.
         */
        private const val PERCENTAGE_THRESHOLD = 96
        private const val LIVE_SUFFIX = " en direct"
    }
}
