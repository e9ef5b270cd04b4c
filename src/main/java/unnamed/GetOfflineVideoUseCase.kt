/*
 * Looks up a downloaded video by id. Only when the item has a video item and its offline state is
 * Completed does it become an OfflineReady state that carries the stored playback position and
 * progress; otherwise the result is null.
 */
package unnamed

import fr.telrobex.player.offline.model.FtvOfflineState

class GetOfflineVideoUseCase(
    private val videoOfflineRepository: OfflineVideoRepository,
    private val playbackLocalVideoRepository: ContentApi
) {

    private suspend fun buildOfflineVideoState(videoOfflineAndFtvItem: DownloadItem): VideoState.Loaded.OfflineReady {
        val item = videoOfflineRepository.toVideo(videoOfflineAndFtvItem.videoItem())
        item.playbackPosition = playbackLocalVideoRepository.getPlaybackPosition(item)
        val playbackProgress = playbackLocalVideoRepository.getPlaybackProgress(item)
        item.setPlaybackProgress(playbackProgress)
        // A null media URL becomes an empty string instead of failing.
        return VideoState.Loaded.OfflineReady(item, item.mediaUrl.orEmpty())
    }

    suspend operator fun invoke(videoId: String): VideoState.Loaded.OfflineReady? =
        videoOfflineRepository.fetchItem(videoId)?.takeIf { it.videoItem() != null && it.offlineVideo().state == FtvOfflineState.Completed }?.let {
            buildOfflineVideoState(
                videoOfflineAndFtvItem = it
            )
        }
}
