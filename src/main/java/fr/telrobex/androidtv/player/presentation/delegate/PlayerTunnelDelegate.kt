/*
 * Keeps the "tunnel" of videos the player steps through and answers navigation queries against it.
 * One of the fetch functions fills a single MutableStateFlow on the default dispatcher, moving it
 * from Loading to either Success or Empty. Every query method reads the current Success value
 * through playerSliders, which gives an empty list in any other state. Callers must therefore
 * fetch before navigating: until a Success is published, the previous/next, row and lookup queries
 * return null, zero or empty results.
 */
package fr.telrobex.androidtv.player.presentation.delegate

import fr.telrobex.androidtv.androidtvchannel.data.database.entity.AndroidTvItem
import fr.telrobex.androidtv.androidtvchannel.data.transformer.AndroidTvItemTransformer
import fr.telrobex.androidtv.main.BrandIndicator
import fr.telrobex.androidtv.player.core.usecase.LiveTunnelUseCase
import fr.telrobex.androidtv.player.data.model.PlayerSlider
import fr.telrobex.androidtv.player.domain.mappers.AndroidTvItemMapper
import fr.telrobex.common.domain.IsInOkooModeUseCase
import fr.telrobex.common.domain.repositories.TunnelRepository
import fr.telrobex.common.provider.DispatcherProvider
import fr.telrobex.player.core.init.FtvMedia.FtvVideo
import fr.telrobex.player.core.init.FtvPlayerSession
import fr.telrobex.player.tracking.consent.FtvConsent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.withContext
import timber.log.Timber

class PlayerTunnelDelegate(
    private val tunnelRepository: TunnelRepository,
    private val transformer: AndroidTvItemTransformer,
    private val androidTvItemMapper: AndroidTvItemMapper,
    private val liveTunnelUseCase: LiveTunnelUseCase,
    private val brandIndicator: BrandIndicator,
    private val isInOkooModeUseCase: IsInOkooModeUseCase,
    dispatcherProvider: DispatcherProvider
) {

    sealed interface TunnelVideoState {
        data object Loading : TunnelVideoState
        data object Empty : TunnelVideoState
        data class Success(val playerSliders: List<PlayerSlider>) : TunnelVideoState
    }

    private val dispatcher = dispatcherProvider.default

    /**
     * Starts as Loading, so playerSliders stays empty until a fetch publishes Success.
     */
    private val mutableState = MutableStateFlow<TunnelVideoState>(TunnelVideoState.Loading)
    private val stateFlow = mutableState.asStateFlow()

    val playerSliders: List<PlayerSlider>
        get() = (mutableState.value as? TunnelVideoState.Success)?.playerSliders ?: emptyList()

    // Returns the item located `offset` positions away from the one matching siId, within its slider
    private fun findItemAtOffset(siId: String?, offset: Int = 0): AndroidTvItem? {
        // The first slider that contains the id wins, and matches in later sliders are ignored; a
        // null siId matches items whose siId is null.
        val slider = playerSliders.firstOrNull { player -> player.items.orEmpty().any { it.siId == siId } }
            ?: return null
        val items = slider.items ?: return null
        // The index is never -1 here because the slider was chosen for containing the id. For
        // items [a, b, c], siId b with offset -1 gives index 0 (a), while siId c with offset 1
        // gives index 3, which getOrNull turns into null.
        return items.getOrNull(items.indexOfFirst { it.siId == siId } + offset)
    }

    val state: StateFlow<TunnelVideoState> get() = stateFlow

    fun getTunnelPreviousVideo(consent: FtvConsent, currentVideo: FtvVideo?): FtvPlayerSession? {
        // Returns null when the current video is first in its slider or is not in any slider.
        val video = findItemAtOffset(currentVideo?.value, offset = -1) ?: return null
        val videoPlayer = androidTvItemMapper.transformItemToFtvVideo(video)
        val isLoginRequired = video.isLoginRequired(brandIndicator)
        // In Okoo mode the session is tagged with the youth space; otherwise no space is set.
        val section = if (isInOkooModeUseCase()) YOUTH_SECTION else null
        return FtvPlayerSession(videoPlayer, consent, isLoginRequired, space = section)
    }

    fun getTunnelNextVideo(consent: FtvConsent, currentVideo: FtvVideo?): TunnelNextVideoResult? {
        val video = findItemAtOffset(currentVideo?.value, offset = NEXT) ?: return null
        val videoPlayer = androidTvItemMapper.transformItemToFtvVideo(video)
        val isLoginRequired = video.isLoginRequired(brandIndicator)
        val section = if (isInOkooModeUseCase()) YOUTH_SECTION else null
        val nextVideoSession =
            FtvPlayerSession(videoPlayer, consent, isLoginRequired, space = section)
        // Offset 0 returns the current item itself. It is non-null whenever a next item was found,
        // since both lookups search the same slider.
        val returnVideo = findItemAtOffset(currentVideo?.value)
        return TunnelNextVideoResult(nextVideoSession, returnVideo)
    }

    fun getTunnelVideosList(row: Int): List<FtvVideo> {
        // Yields an empty list when the row is out of range, the slider has no items, or the
        // mapper returns nothing.
        return playerSliders.getOrNull(row)?.items?.let { androidTvItemMapper.toTvFtvPlayerItems(it) }
            ?.takeIf { it.isNotEmpty() } ?: emptyList()
    }

    fun getTunnelHeaderTitle(row: Int): String? {
        return playerSliders.getOrNull(row)?.title
    }

    fun getTunnelNumberOfRow(): Int {
        return playerSliders.size
    }

    /**
     * Uses the same first-matching-slider rule as findItemAtOffset.
     */
    fun getAndroidTvItemFromSid(sId: String): AndroidTvItem? {
        return playerSliders.firstOrNull { player ->
            player.items.orEmpty().any { it.siId == sId }
        }?.items?.firstOrNull { it.siId == sId }
    }

    /**
     * Membership is decided only against the currently published sliders.
     */
    fun isFromTunnel(sId: String): Boolean {
        return getAndroidTvItemFromSid(sId) != null
    }

    data class TunnelNextVideoResult(
        val session: FtvPlayerSession?,
        val item: AndroidTvItem?
    )

    suspend fun fetchTunnelVideos(title: String?, media: AndroidTvItem) {
        withContext(dispatcher) {
            Timber.d("fetchTunnelVideos: $title, $media")
            // Loading is published before the repository call, so collectors see the reload. A
            // null or empty repository result both end as Empty.
            mutableState.value = TunnelVideoState.Loading
            val videos = tunnelRepository.getTunnelVideos(media.id.toString())
            mutableState.value = videos?.let {
                if (it.isEmpty()) {
                    TunnelVideoState.Empty
                } else {
                    val items = transformer.transformList(videos, -1L)
                    // Putting media first places the selected video at index 0, so NEXT from it
                    // reaches the first fetched item.
                    val listTunnel = listOf(media) + items
                    val playerSliders = listOf(PlayerSlider(title, listTunnel))
                    TunnelVideoState.Success(playerSliders)
                }
            } ?: TunnelVideoState.Empty
        }
    }

    private suspend fun fetchLiveTunnelVideos(video: AndroidTvItem) {
        withContext(dispatcher) {
            Timber.d("fetchLiveTunnelVideos: $video")
            mutableState.value = TunnelVideoState.Loading
            val playlistItems = liveTunnelUseCase.getLivePlaylists(
                video.id,
                brandIndicator.isLiveSupported,
                video.channel.orEmpty()
            )?.takeIf { it.isNotEmpty() }
                ?.let { androidTvItemMapper.toPlayerSliders(it) }
                ?.takeIf { it.isNotEmpty() }

            // A null use-case result, an empty playlist and a mapping with no sliders all end as
            // Empty.
            mutableState.value = playlistItems?.let { TunnelVideoState.Success(it) }
                ?: TunnelVideoState.Empty
        }
    }

    suspend fun fetchTunnelVideos(
        playlistItems: List<AndroidTvItem>,
        tvVideo: AndroidTvItem,
        title: String?,
        isFromCastConnect: Boolean
    ) {
        withContext(dispatcher) {
            Timber.d("fetchTunnelVideos: $playlistItems, $tvVideo, $title, $isFromCastConnect")
            // For example, a non-live video with a programTitle that arrives via cast connect
            // skips the repository and uses the supplied playlist. Live videos always take the
            // live-playlist path.
            if (!tvVideo.isLive && tvVideo.programTitle != null && !isFromCastConnect) {
                fetchTunnelVideos(title, tvVideo)
            } else if (!tvVideo.isLive) {
                Timber.d("tunnel videos with playlist items: $title, $tvVideo")
                val playlistItemsList =
                    if (!playlistItems.contains(tvVideo)) listOf(tvVideo) + playlistItems
                    else playlistItems
                val playerSliders = listOf(PlayerSlider(title, playlistItemsList))
                TunnelVideoState.Success(playerSliders).let {
                    mutableState.value = it
                }
            } else {
                fetchLiveTunnelVideos(tvVideo)
            }
        }
    }

    companion object {
        /**
         * Offsets passed to findItemAtOffset, relative to the current item's index.
         */
        const val NEXT: Int = 1
        const val PREVIOUS: Int = -1
        const val YOUTH_SECTION: String = "jeunesse"
    }
}
