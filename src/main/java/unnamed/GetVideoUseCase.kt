/*
 * Builds the player state for a video, either from an offline copy or from a remote player page.
 * invoke first tries the offline copy for a connected user; otherwise it fetches the page and
 * passes it to extractVideo. extractVideo maps the page's video item, sends tracking events and
 * resolves the label, login requirement and resume position. The page's sections are then
 * returned, with the recommendations section replaced by a fetched recommendation list. The latest
 * page tracking marker and template marker are kept in the instance between calls.
 */
package unnamed

import androidx.compose.runtime.toMutableStateList
import fr.telrobex.tracking.models.MarkerPiano
import kotlinx.coroutines.withContext

class GetVideoUseCase(
    private val getOfflineVideoUseCase: GetOfflineVideoUseCase,
    private val sendEventUseCase: SendEventUseCase,
    private val fetchEventUseCase: FetchEventUseCase,
    private val playerReplayPageRepository: PlayerReplayRecoSource,
    private val playbackVideoRepository: PageRangeLoader,
    private val proxySectionTransformer: SectionTransformer,
    private val proxyItemTransformer: ItemMapper,
    private val userRepository: UserRepository,
    private val playbackLocalVideoRepository: ContentApi,
    private val recommendationUseCase: GetContentRecommendationUseCase,
    dispatcherProvider: DispatcherProvider,
    private val resourcesProvider: ResourceProvider,
) {
    private val defaultDispatcher = dispatcherProvider.default

    /**
     * Readable from outside, but only sendPlayerTracking assigns it, from the marker of the last
     * page extracted.
     */
    var playbackState: TrackingMarker? = null
        private set

    /**
     * Written by sendPlayerTracking only when the page carries a template marker; a page without
     * one leaves the previous value in place.
     */
    private var markerPiano: MarkerPiano? = null

    /**
     * Gives the start position in seconds, preferring locally stored values over the passed remote
     * one. For example, duration 30 and percentage 50 give (30*50)=1500, then 1500*60/100=900.
     */
    private suspend fun updateProgress(
        video: Video2,
        remotePercentage: Int,
    ): Int {
        val localCurrentTimeInSec = playbackLocalVideoRepository.getLocalCurrentTime(video)
        val localPercentage = playbackLocalVideoRepository.getLocalPercentage(video)

        var currentTimeInSec = (video.duration * remotePercentage).toInt() * SECOND_PER_MINUTE / MAX_PERCENT

        // A local time of 0 is treated as unknown, so the computed remote time is kept.
        if (localCurrentTimeInSec != 0) {
            currentTimeInSec = localCurrentTimeInSec
        }
        // A stored local percentage of 0 means none is known locally
        val percentage = if (localPercentage != 0) localPercentage else remotePercentage

        // At 96 percent or more the video counts as finished: local progress is removed and
        // playback restarts at 0, so a percentage of 97 with time 900 returns 0.
        if (percentage >= START_PERCENT_MIN_THRESHOLD && currentTimeInSec > 0) {
            playbackLocalVideoRepository.removeLocalProgress(video.id)
            currentTimeInSec = 0
        }

        return currentTimeInSec
    }

    private suspend fun checkIfEventScheduled(video: Video2): Boolean {
        // Gives false when the event page is null or has no hasEpg value.
        return fetchEventUseCase.fetchEventPage(video.eventId)?.hasEpg ?: false
    }

    /**
     * Only LIVE playlists are used; their items are flattened, Unitaire and Integral items are
     * mapped, and results that are not Video2 are dropped.
     */
    private fun toLiveVideos(cards: List<ContentCard>): List<Video2> {
        return cards
            .filterIsInstance<ContentCard.Playlist>()
            .filter { it.type == PlaylistType.LIVE }
            .flatMap { it.items }
            .asSequence()
            .filter(::isPlayableItem)
            .map(::toVideoItem)
            .filterIsInstance<Video2>()
            .toList()
    }

    private fun isPlayableItem(item: ContentItem2) =
        item is ContentItem2.Unitaire || item is ContentItem2.Integral

    private fun toVideoItem(it: ContentItem2) = proxyItemTransformer.mapItem(it)

    /**
     * Uses the first RECOMMENDATIONS section's contentId to fetch a list. It returns null when
     * there is no such section, no contentId, or the fetched list has null or empty items.
     */
    private suspend fun extractRecommendation(sections: Set<BannerSection>): BannerSection? {
        val recommendationSection = sections.firstOrNull { it.type == SectionType.RECOMMENDATIONS }
        val essentialList = recommendationSection?.contentId?.let { list ->
            recommendationUseCase(list)
        }
        return essentialList
            ?.takeIf { !it.items.isNullOrEmpty() }
            ?.apply { title = recommendationSection?.title }
    }

    private suspend fun fetchPage(videoId: String): PageResult.DynamicPage? =
        playerReplayPageRepository.getPlayerReplayPage(videoId)

    private fun resolveChannelLabel(
        video: Video2,
        channelLabel: String?,
        videoItem: ContentItem2,
        page: PageResult.DynamicPage,
    ): String? {
        // Branch order matters: a live video with a known channel wins over the item type, and
        // every fallback ends at the page label.
        return when {
            video.isLive && channelLabel != null -> "$channelLabel en direct"
            videoItem is ContentItem2.Integral -> resolveItemTitle(videoItem, page)
            videoItem is ContentItem2.Unitaire -> resolveBlockTitle(videoItem, page)
            else -> page.label
        }
    }

    private fun resolveItemTitle(
        videoItem: ContentItem2.Integral,
        page: PageResult.DynamicPage,
    ) =
        videoItem.program?.title
            ?: videoItem.event?.label
            ?: page.label

    private fun resolveBlockTitle(
        videoItem: ContentItem2.Unitaire,
        page: PageResult.DynamicPage,
    ) =
        videoItem.event?.label
            ?: page.label

    /**
     * Login is only needed when the user is not enabled and the video requires login or has age
     * rating "16".
     */
    private suspend fun isLoginNeeded(video: Video2) =
        !isUserConnected() && (video.isLoginRequired || video.ageRating == "16")

    private suspend fun isUserConnected(): Boolean {
        return userRepository.getUser().enabled
    }

    private suspend fun sendPlayerTracking(
        page: PageResult.DynamicPage,
        video: Video2,
        deepLinkUrl: String,
    ) {
        playbackState = page.marker
        page.markerPiano?.let {
            markerPiano = it
            val pageTracking = TrackingEvent.TemplatePage(
                it.withAdditionalProperties(UrlUtils.extractSourceParams(deepLinkUrl))
            )
            sendEventUseCase.sendTemplatePage(pageTracking)
        }
        // The player page screen event is sent on every call, whether or not a template marker
        // exists.
        sendEventUseCase(
            Screen.Page.PlayerPage(
                deepLink = deepLinkUrl,
                video = video,
            )
        )
    }

    suspend fun extractVideo(
        page: PageResult.DynamicPage,
        pageNumber: Int,
        deepLinkUrl: String,
    ): PlayerState {
        val item = page.video
        val liveVideos = toLiveVideos(page.collections)

        // Only Integral and Unitaire items can be played; anything else, or a mapping that is not
        // Video2, gives ErrorState.
        if (item !is ContentItem2.Integral && item !is ContentItem2.Unitaire) {
            return PlayerState.ErrorState
        }

        val videoItem = proxyItemTransformer.mapItem(item) as? Video2
            ?: return PlayerState.ErrorState

        videoItem.pageNumber = pageNumber

        // Progress is fetched only when the user's text is non-null; otherwise the list is empty
        // and the start time is 0.
        val userPlaybackTime = userRepository.getUser().takeIf { it.text != null }
            ?.let { playbackVideoRepository.getVideoProgress(pageNumber) }
            .orEmpty()

        val currentTimeInSec =
            userPlaybackTime.find { it.first == videoItem.id }?.second
                ?: 0

        // Tracking runs before the login check, so it is also sent when NeedLogin is returned.
        sendPlayerTracking(page, videoItem, deepLinkUrl)

        val tvChannel = videoItem.channelCode?.let { ChannelMapper.fromCode(it) }
        val channelLabel = tvChannel?.let { resourcesProvider.getString(it.labelRes) }
        val label = resolveChannelLabel(videoItem, channelLabel, item, page)

        val isEventScheduled = checkIfEventScheduled(videoItem)

        return if (isLoginNeeded(videoItem)) {
            PlayerState.VideoState.NeedLogin(
                video = videoItem,
                label = videoItem.title ?: "",
                description = StringIds.needLoginDescription,
            )
        } else {
            // The progress found for this video id is passed to updateProgress as its remote
            // percentage argument.
            videoItem.updatePercentage(currentTimeInSec)
            videoItem.currentTimeInSec = updateProgress(videoItem, currentTimeInSec)
            videoItem.isEventScheduled = isEventScheduled
            PlayerState.VideoState.Success(
                video = videoItem,
                label = label,
                liveList = liveVideos.toMutableStateList(),
                marker = page.markerPiano,
            )
        }
    }

    suspend operator fun invoke(
        videoId: String,
        pageNumber: Int,
        deepLinkUrl: String,
    ): VideoResult? = withContext(defaultDispatcher) {

        // A connected user with an offline copy gets it at once with no sections, and no page is
        // fetched or tracked.
        if (isUserConnected()) {
            getOfflineVideoUseCase(videoId)?.let {
                return@withContext VideoResult(it, emptySet())
            }
        }

        // A missing page gives a null result rather than an error state.
        val page = fetchPage(videoId) ?: return@withContext null
        val videoState = extractVideo(page, pageNumber, deepLinkUrl)

        val proxySections = proxySectionTransformer.transformSections(page.collections).toSet()
        val recoSection = extractRecommendation(proxySections)
        // The original recommendations section is always removed; the fetched one is added back
        // only if non-null, and null is removed by filterNotNull.
        val sections = proxySections.filterNot {
            it.type == SectionType.RECOMMENDATIONS
        } + recoSection

        VideoResult(videoState, sections.filterNotNull().toSet())
    }

    companion object {
        private const val SECOND_PER_MINUTE = 60
        private const val MAX_PERCENT = 100
        private const val START_PERCENT_MIN_THRESHOLD = 96
    }
}
