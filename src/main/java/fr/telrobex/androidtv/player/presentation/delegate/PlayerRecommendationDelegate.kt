/*
 * Tracks playback for recommendations and builds the list of videos to recommend after it. When a
 * video starts, onMediaStarted sends a start event, and also a live event if the video is live. If
 * the video is the last one, it then loads the video's replay page, reads the playlist from the
 * page's first link section and maps its items to Recommendation objects. The raw items are kept
 * so that findAndroidTvItemBySId can look them up later, and both lists stay empty until a fetch
 * succeeds. Network and login calls run on the io dispatcher, and mapping runs on the default one.
 */
package fr.telrobex.androidtv.player.presentation.delegate

import fr.telrobex.androidtv.androidtvchannel.data.database.entity.AndroidTvItem
import fr.telrobex.androidtv.androidtvchannel.data.transformer.AndroidTvItemTransformer
import fr.telrobex.androidtv.common.core.TrackingRepository
import fr.telrobex.androidtv.player.domain.mappers.AndroidTvItemMapper
import fr.telrobex.androidtv.player.domain.mappers.RecommendationMapper
import fr.telrobex.androidtv.user.TvIdentifier
import fr.telrobex.common.domain.IsInOkooModeUseCase
import fr.telrobex.common.domain.Item
import fr.telrobex.common.domain.Page
import fr.telrobex.common.domain.Section
import fr.telrobex.common.domain.models.RecommendationLiveVideoEvent
import fr.telrobex.common.domain.player.RecoLiveEventUseCase
import fr.telrobex.common.domain.repositories.LoginRepository
import fr.telrobex.common.domain.repositories.PlayerReplayPageRepository
import fr.telrobex.common.domain.repositories.PlaylistRepository
import fr.telrobex.common.provider.DispatcherProvider
import fr.telrobex.player.core.init.FtvPlayerSession
import fr.telrobex.player.core.init.Recommendation
import fr.telrobex.player.tracking.consent.FtvConsent
import kotlinx.coroutines.withContext

class PlayerRecommendationDelegate(
    private val trackingRepository: TrackingRepository,
    private val loginRepository: LoginRepository,
    private val tvIdentifier: TvIdentifier,
    private val androidTvItemMapper: AndroidTvItemMapper,
    private val recommendationMapper: RecommendationMapper,
    private val playlistRepository: PlaylistRepository,
    private val transformer: AndroidTvItemTransformer,
    private val playerReplayPageRepository: PlayerReplayPageRepository,
    private val recoLiveEventUseCase: RecoLiveEventUseCase,
    private val isInOkooModeUseCase: IsInOkooModeUseCase,
    dispatcherProvider: DispatcherProvider,
) {
    private val ioDispatcher = dispatcherProvider.io
    private val defaultDispatcher = dispatcherProvider.default

    var recommendationId: String? = null
    /**
     * Each successful fetch replaces this list. A fetch that finds no replay page returns before
     * any assignment, so the previous items and recommendationList stay in place.
     */
    private var items: List<Item> = emptyList()
    var recommendationList: List<Recommendation> = emptyList()

    /**
     * Only the first Section.Link in the page's collections is used. No link section and a null
     * playlist both give an empty list.
     */
    private suspend fun getLinkPlaylistItems(dynamicPage: Page.DynamicPage): List<Item> {
        val playlistURL = dynamicPage.collections
            .filterIsInstance<Section.Link>()
            .firstOrNull()

        // No link section on the page
        playlistURL ?: return emptyList()

        val playlist = playlistRepository.getPlaylist(playlistURL.url)
        return playlist?.items ?: emptyList()
    }


    private suspend fun fetchRecommendations(videoId: String, consent: FtvConsent) {
        withContext(defaultDispatcher) {
            val dynamicPage =
                playerReplayPageRepository.getPlayerReplayPage(videoId) ?: return@withContext
            items = getLinkPlaylistItems(dynamicPage)
            recommendationList = items.mapNotNull {
                // Items the transformer cannot convert fall back to a default AndroidTvItem, so
                // they are still mapped. Only a null from recommendationMapper drops an item,
                // through mapNotNull.
                val androidTvItem = transformer.toAndroidTvItem(it, -1L) ?: AndroidTvItem()
                val ftvVideo = androidTvItemMapper.transformItemToFtvVideo(androidTvItem)
                // The mode check runs again for each item. The session's space is "jeunesse" while
                // that mode is on and null otherwise.
                val source = if (isInOkooModeUseCase()) "jeunesse" else null
                recommendationMapper.invoke(it, FtvPlayerSession(ftvVideo, consent, false, space = source))
            }
        }
    }

    /**
     * Sends nothing unless the user is connected and has a non-null userId. Unlike
     * sendRecommendationEvent, it has no device-id fallback.
     */
    private suspend fun sendLiveStartPlayingRecommendationEvent(playerVideoId: Long) {
        withContext(ioDispatcher) {
            val loginUser = loginRepository.getLoginUserAsync()
            if (!loginUser.isConnected) return@withContext
            val userId = loginUser.userId ?: return@withContext
            val recommendationLiveVideoEvent = RecommendationLiveVideoEvent(
                "startPlaying",
                25,
                userId,
                playerVideoId,
                0
            )
            recoLiveEventUseCase.sendRecoLiveEvent(recommendationLiveVideoEvent)
        }
    }

    /**
     * Only Unitaire or Integral items whose siId equals sId can match. The match is converted
     * through transformList, and the result is null when nothing matches or the conversion yields
     * no element.
     */
    fun findAndroidTvItemBySId(sId: String): AndroidTvItem? {
        val item =
            items.firstOrNull { it is Item.Unitaire && it.siId == sId || (it is Item.Integral && it.siId == sId) }
                ?: return null
        if (item !is Item.Unitaire && item !is Item.Integral) return null
        return transformer.transformList(listOf(item), -1L).firstOrNull()
    }

    suspend fun onMediaStarted(
        video: AndroidTvItem,
        position: Long,
        consent: FtvConsent,
        recommendationId: String?,
        isLastVideo: Boolean,
    ) {
        // The start event always goes out first, carrying the recommendationId parameter, which
        // shadows the property of the same name.
        sendRecommendationEvent(
            "startPlaying",
            position,
            recommendationId,
            video
        )
        if (video.isLive) {
            sendLiveStartPlayingRecommendationEvent(video.id)
        }
        // Recommendations are fetched only for the last video. For example, isLastVideo = false
        // returns here once the events are sent.
        if (isLastVideo.not()) return
        fetchRecommendations(video.id.toString(), consent)
    }

    suspend fun onMediaStop(video: AndroidTvItem, position: Long) {
        // Stop events never carry a recommendationId.
        sendRecommendationEvent("stop", position, null, video)
    }

    suspend fun sendRecommendationEvent(
        eventName: String,
        playerVideoPosition: Long,
        recommendationId: String? = null,
        video: AndroidTvItem
    ) {
        withContext(ioDispatcher) {
            val loginUser = loginRepository.getLoginUserAsync()
            if (!loginUser.isConnected) return@withContext
            // Disconnected users send no event. A connected user without a userId is reported
            // under the device id instead.
            val userId = loginUser.userId ?: tvIdentifier.getDeviceId()
            trackingRepository.sendRecommendationEvent(
                eventName,
                playerVideoPosition,
                video,
                recommendationId,
                userId
            )
        }
    }

}
