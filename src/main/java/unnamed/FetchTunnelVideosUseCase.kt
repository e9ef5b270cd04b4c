/*
 * Loads a brand's replay page on the default dispatcher and returns the videos of its first tunnel
 * playlist of type VIDEOS, or null when the page or such a playlist is absent.
 */
package unnamed

import kotlinx.coroutines.withContext

class FetchTunnelVideosUseCase(
    private val playerReplayPageRepository: PlayerReplayRecoSource,
    private val proxyItemTransformer: ItemMapper,
    private val dispatcherProvider: DispatcherProvider
) {

    suspend operator fun invoke(brandId: String): List<Video>? {
        return withContext(dispatcherProvider.default) {
            // The nullable cast lets a null page through but throws for a non-null page of another
            // type.
            val dynamicPage = playerReplayPageRepository.getPlayerReplayPage(brandId) as Page.DynamicPage?
            dynamicPage?.collections?.filterIsInstance<ContentCard.Playlist>()?.filter { it.isTunnel }?.firstOrNull { it.type == PlaylistType2.VIDEOS }?.items?.let { transformItems(it) }
        }
    }

    private fun transformItems(items: List<ContentItem2>): List<Video> {
        // Items the mapper turns into anything other than Video are dropped.
        return items.map { proxyItemTransformer.mapItem(it) }.filterIsInstance<Video>()
    }
}
