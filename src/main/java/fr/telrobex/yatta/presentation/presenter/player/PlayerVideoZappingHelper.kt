/*
 * Builds video lists for the replay tunnel and for live zapping from the player page repositories.
 * Live items come only from live playlists and must be Unitaire or Integral. Every item goes
 * through ProxyItemTransformer, and results that are not Video are dropped. Live videos are then
 * grouped, the groups are ordered by priority, and the groups are flattened behind the current
 * video.
 */
package fr.telrobex.yatta.presentation.presenter.player

import androidx.lifecycle.ViewModel
import fr.telrobex.common.domain.Item
import fr.telrobex.common.domain.PlaylistType
import fr.telrobex.common.domain.Section
import fr.telrobex.common.domain.repositories.PlayerLivePageRepository
import fr.telrobex.common.domain.repositories.PlayerReplayPageRepository
import fr.telrobex.yatta.domain.section.mapper.ProxyItemTransformer
import fr.telrobex.yatta.domain.content.Video

class PlayerVideoZappingHelper(
    private val playerReplayPageRepository: PlayerReplayPageRepository,
    private val proxyItemTransformer: ProxyItemTransformer,
    private val playerLivePageRepository: PlayerLivePageRepository
) : ViewModel() {

    companion object

    /**
     * Returns null when the page or its collections are null, or when no playlist has type VIDEOS.
     * Only the first such playlist is used.
     */
    internal suspend fun fetchTunnelVideos(videoId: String): List<Video>? {
        val playlist = playerReplayPageRepository.getPlayerReplayPage(videoId)
            ?.collections
            ?.filterIsInstance<Section.Playlist>()
            ?.firstOrNull { it.type == PlaylistType.VIDEOS }
        return playlist?.items?.transformToVideos()
    }

    internal suspend fun fetchZappingLives(video: Video): List<Video>? {
        val channelsSorted = playerLivePageRepository.getPlayerLivePage(video.id.toString())
            ?.collections
            ?.filterLives()
            ?.transformToVideos()
            ?.groupByEventAndLivesType()
            ?.sortByLivePriorities(video)
            ?: return null
        // The current video is put first, and distinctBy on idDiffusion keeps only its first
        // occurrence, so its copy inside a group is dropped.
        return (listOf(video) + channelsSorted.flatMap { it.second })
            .distinctBy { it.idDiffusion }
    }

    private fun List<Section>.filterLives(): List<Item> =
        filterIsInstance<Section.Playlist>()
            .filter { it.type == PlaylistType.LIVE }
            .flatMap { emptyList<Item>() + it.items }
            .filter { it is Item.Unitaire || it is Item.Integral }

    private fun List<Item>.transformToVideos(): List<Video> =
        map { proxyItemTransformer.transform(it) }
            .filterIsInstance<Video>()

    /**
     * mutableMapOf keeps insertion order, so groups come out in the order their first video
     * appeared, and sortedBy keeps that order on ties.
     */
    private fun List<Video>.groupByEventAndLivesType(): List<Pair<String, List<Video>>> =
        fold(mutableMapOf<String, MutableList<Video>>()) { acc, video ->
            acc.getOrPut(video.getKey()) { mutableListOf() }.apply { add(video) }
            acc
        }.toList()

    private fun Video.getKey(): String =
        eventPath ?: if (broadcastChannel.isOffAir()) "offAir" else "onAir"

    private fun String?.isOffAir() = this == "externe" || this == null

    // ------ Sort local events ------
    //  - First local event that contains main video
    //  - Then on air channels
    //  - Then rest by videos count, largest first
    //  - Off air channels last
    // -------------------------------
    private fun List<Pair<String, List<Video>>>.sortByLivePriorities(video: Video) =
        sortedBy {
            // -Int.MAX_VALUE is just above Int.MIN_VALUE, so on air sorts right after the main
            // video's group. An event of 5 videos gets -5 and comes before one of 2 at -2.
            when {
                it.contains(video) -> Int.MIN_VALUE
                it.first == "onAir" -> -Int.MAX_VALUE
                it.first == "offAir" -> Int.MAX_VALUE
                else -> -it.second.size
            }
        }

    private fun Pair<String, List<Video>>.contains(video: Video) =
        second.any { it.idDiffusion == video.idDiffusion }
}
