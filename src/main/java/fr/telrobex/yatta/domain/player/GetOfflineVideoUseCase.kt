/*
 * Builds an offline playback success state for a video id. The repository returns a stored offline
 * record paired with the player's offline item. A success is built only when the record exists and
 * the item's state is Completed. The record is then mapped to a video, its progress and percentage
 * are filled from local playback storage, and the result wraps it with its title.
 */
package fr.telrobex.yatta.domain.player

import fr.telrobex.player.offline.model.FtvOfflineState
import fr.telrobex.yatta.data.offline.VideoOfflineAndActualVideo
import fr.telrobex.yatta.domain.offline.repository.VideoOfflineRepository
import fr.telrobex.yatta.domain.seeks.PlaybackLocalVideoRepository
import fr.telrobex.yatta.presentation.presenter.player.PlayerPageDisplayState

class GetOfflineVideoUseCase internal constructor(
    private val videoOfflineRepository: VideoOfflineRepository,
    private val playbackLocalVideoRepository: PlaybackLocalVideoRepository
) {

    suspend operator fun invoke(videoId: String): PlayerPageDisplayState.SuccessVideo.OfflineSuccess? {
        return videoOfflineRepository.getVideoAndCurrentVideo(videoId)
            .let { videoOfflineAndFtvItem ->
                if (videoOfflineAndFtvItem?.videoOffline != null && videoOfflineAndFtvItem.videoFtv.state == FtvOfflineState.Completed) {
                    videoOfflineAndFtvItem.buildOfflineSuccess()
                } else null
            }
    }

    private suspend fun VideoOfflineAndActualVideo.buildOfflineSuccess(): PlayerPageDisplayState.SuccessVideo.OfflineSuccess {
        return videoOfflineRepository.mapVideoOfflineToVideo(videoOffline).let {
            it.progress = playbackLocalVideoRepository.getProgressPlaybackVideos(it)
            it.percentage = playbackLocalVideoRepository.getPercentagePlaybackVideos(it)
            // A null title becomes an empty string, so the success state always has a non-null
            // title.
            PlayerPageDisplayState.SuccessVideo.OfflineSuccess(it, it.title ?: "")
        }
    }
}
