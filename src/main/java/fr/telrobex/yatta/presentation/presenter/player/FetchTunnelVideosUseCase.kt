/*
 * Loads a replay page by id on the default dispatcher, takes its first VIDEOS playlist and turns
 * the items into Video, returning null when the page or such a playlist is missing.
 */
package fr.telrobex.yatta.presentation.presenter.player

import fr.telrobex.common.domain.Item
import fr.telrobex.common.domain.PlaylistType
import fr.telrobex.common.domain.Section
import fr.telrobex.common.domain.repositories.PlayerReplayPageRepository
import fr.telrobex.common.provider.DispatcherProvider
import fr.telrobex.yatta.domain.content.Video
import fr.telrobex.yatta.domain.section.mapper.ProxyItemTransformer
import kotlinx.coroutines.withContext

/**
 * Fetches a page of the tunnel and returns its [PlaylistType.VIDEOS] items as domain [Video]s.
 */
class FetchTunnelVideosUseCase(
    private val playerReplayPageRepository: PlayerReplayPageRepository,
    private val proxyItemTransformer: ProxyItemTransformer,
    private val dispatcherProvider: DispatcherProvider,
) {
    internal suspend operator fun invoke(pageId: String): List<Video>? = withContext(dispatcherProvider.default) {
        val page = playerReplayPageRepository.getPlayerReplayPage(pageId)
        // Any null step (no page, no VIDEOS playlist) short-circuits to null, while a matching
        // playlist with no items gives an empty list.
        page?.collections
            ?.filterIsInstance<Section.Playlist>()
            ?.firstOrNull { it.type == PlaylistType.VIDEOS }
            ?.items
            ?.toVideos()
    }

    /**
     * Items the transformer maps to anything but Video are dropped, so the result can be shorter
     * than the playlist.
     */
    private fun List<Item>.toVideos() = map { proxyItemTransformer.transform(it) }
        .filterIsInstance<Video>()
}
