/*
 * Builds the playlists for a live tunnel around a given video. If a FAST channel cannot be played
 * because live streams are unsupported, the result is an empty list. Otherwise the lives are
 * fetched and turned into a live section of items that have a diffusion. The event-sorted
 * playlists are added after it, and the first playlist holding the current video is moved to the
 * front.
 */
package fr.telrobex.androidtv.player.core.usecase

import android.content.res.Resources
import fr.telrobex.androidtv.R
import fr.telrobex.androidtv.common.presentation.DisplayableContent
import fr.telrobex.androidtv.common.presentation.DisplayablePlaylist
import fr.telrobex.androidtv.common.presentation.ItemTransformer
import fr.telrobex.androidtv.live.presentation.LiveSortByEvent
import fr.telrobex.common.domain.Item
import fr.telrobex.common.domain.PlaylistType
import fr.telrobex.common.domain.repositories.LiveRepository
import fr.telrobex.common.provider.DispatcherProvider
import fr.telrobex.yatta.commonfeatures.utils.DiffusionUtils
import kotlinx.coroutines.withContext

class LiveTunnelUseCase(
    private val liveRepository: LiveRepository,
    private val liveSortByEvent: LiveSortByEvent,
    private val transformer: ItemTransformer,
    private val resources: Resources,
    dispatcherProvider: DispatcherProvider,
) {

    /**
     * All work in getLivePlaylists runs on the provider's default dispatcher.
     */
    private val ioDispatcher = dispatcherProvider.default

    suspend fun getLivePlaylists(
        videoId: Long,
        isLiveStreamSupported: Boolean,
        channel: String,
    ): List<DisplayablePlaylist>? =
        withContext(ioDispatcher) {
            when {
                isFastChannelBlocked(
                    isLiveStreamSupported = isLiveStreamSupported,
                    channelName = channel,
                ) -> {
                    emptyList()
                }
                else -> {
                    // let yields null when getLives returns null, so the caller gets null, which
                    // is distinct from the empty list returned for a blocked channel.
                    liveRepository.getLives()?.let { lives ->
                        val section = DisplayablePlaylist(
                            label = resources.getString(R.string.live_label),
                            type = PlaylistType.LIVE,
                            contents = lives.filter {
                                // Only Integral and Unitaire items with a diffusion enter the live
                                // section; any other item type is dropped, and null toDisplayable
                                // results are skipped.
                                when (it) {
                                    is Item.Integral -> it.diffusion != null
                                    is Item.Unitaire -> it.diffusion != null
                                    else -> false
                                }
                            }.mapNotNull {
                                transformer.toDisplayable(item = it)
                            },
                        )
                        // The live section stays first unless the current video sits in a later
                        // playlist.
                        return@let (
                            listOf(section) +
                                liveSortByEvent.getDisplayablePlaylistsSortByEvent(lives)
                            ).moveFirstVideoPlaylistToTop(videoId)
                    }
                }
            }
        }

    /**
     * Finds the first playlist holding a video whose id, converted to Long, equals videoId and
     * moves it to index 0, leaving the others in order. With no match the receiver is returned
     * unchanged. Example: [A, B, C] with the video in B and C gives [B, A, C].
     */
    private fun List<DisplayablePlaylist>.moveFirstVideoPlaylistToTop(videoId: Long): List<DisplayablePlaylist> {
        var list = this

        list.firstOrNull { displayablePlaylist: DisplayablePlaylist ->
            displayablePlaylist.contents.any { displayableContent: DisplayableContent ->
                (displayableContent as DisplayableContent.DisplayableVideo).id.toLong() == videoId
            }
        }?.run {
            list = list.toMutableList().apply {
                remove(this@run)
                add(0, this@run)
            }
        }

        return list
    }

    /**
     * Blocked only when the channel is a FAST code and live streams are unsupported.
     */
    private fun isFastChannelBlocked(
        isLiveStreamSupported: Boolean,
        channelName: String,
    ) = DiffusionUtils.FAST_CHANNELS_CODES.contains(channelName) && !isLiveStreamSupported
}
