/*
 * Maps the offline video repository onto UI download states. Repository updates become
 * DownloadStateProgress values, while suspend helpers list, start, query or cancel a single
 * video's download. Starting requires a connected user from UserRepository. Queued, started and
 * prepared downloads all count as in progress, so the cancel check and isDownloadingVideo accept
 * the same four states.
 */
package fr.telrobex.yatta.domain.video.interactor

import fr.telrobex.player.offline.model.FtvOfflineState
import fr.telrobex.player.offline.model.FtvOfflineUpdate
import fr.telrobex.yatta.data.offline.VideoOfflineAndActualVideo
import fr.telrobex.yatta.design.molecule.displayable.DownloadState
import fr.telrobex.yatta.design.molecule.models.DownloadStateProgress
import fr.telrobex.yatta.domain.content.Video
import fr.telrobex.yatta.domain.offline.repository.VideoOfflineRepository
import fr.telrobex.yatta.domain.user.repository.UserRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * **Location context:**
 * - **Category:** Use Case
 * - **Layer:** `domain`
 */
class DownloadVideoUseCase(
    private val videoOfflineRepository: VideoOfflineRepository,
    private val userRepository: UserRepository,
) {

    /**
     * A null update still emits a value: ReadyState, progress 0 and an empty video id. For
     * example, a progress of 45 becomes 0.45.
     */
    fun observerDownloadingState(): Flow<DownloadStateProgress> =
        videoOfflineRepository
            .observeDownloadState()
            .map { videoDownload ->
                DownloadStateProgress(
                    downloadState = videoDownload.toDownloadState(),
                    // progress is reported as a percentage, converted to a 0..1 ratio
                    progress = (videoDownload?.progress?.toFloat() ?: 0f) / 100f,
                    videoId = videoDownload?.videoId.orEmpty(),
                )
            }

    /**
     * Collapses offline states into fewer UI states. A null update, or any state not listed, falls
     * through to ReadyState.
     */
    internal fun FtvOfflineUpdate?.toDownloadState(): DownloadState {
        return when (this?.state) {
            is FtvOfflineState.Downloading -> DownloadState.DownloadingState
            is FtvOfflineState.Queued -> DownloadState.QueuedState
            // Started and Prepared are matched by equality rather than by type, and both display
            // as queued.
            FtvOfflineState.Started -> DownloadState.QueuedState
            FtvOfflineState.Prepared -> DownloadState.QueuedState
            is FtvOfflineState.Failed -> DownloadState.ErrorState
            is FtvOfflineState.Completed -> DownloadState.DownloadedState
            is FtvOfflineState.Canceling -> DownloadState.CancelState
            // Deleting is reported the same way as Canceling.
            FtvOfflineState.Deleting -> DownloadState.CancelState
            else -> DownloadState.ReadyState
        }
    }

    fun resumeDownloads() {
        videoOfflineRepository.resumeDownloads()
    }

    /**
     * A null list from the repository becomes an empty list.
     */
    suspend fun getDownloadedVideoList(): List<VideoOfflineAndActualVideo> = videoOfflineRepository.getAllVideoOffline().orEmpty()

    suspend fun downloadVideo(video: Video): Boolean {
        val userInfo = userRepository.getUserInfo()
        // A disconnected user gets false and nothing is inserted. Otherwise the video is inserted
        // and true is returned whatever the insert does.
        return if (userInfo.isConnected) {
            videoOfflineRepository.insertVideoOffline(video)
            true
        } else {
            false
        }
    }

    suspend fun cancelDownloadingVideo(video: Video): Boolean {
        val state = videoOfflineRepository.getDownloadStateFromVideo(video)?.state
        // Started and Prepared are cancelled here too, as isDownloadingVideo reports them as
        // downloading.
        return if (state is FtvOfflineState.Downloading || state is FtvOfflineState.Queued ||
            state is FtvOfflineState.Started || state is FtvOfflineState.Prepared
        ) {
            // Cancellation is keyed by the video's idDiffusion, not by its id.
            videoOfflineRepository.cancelVideoOffline(video.idDiffusion.toString())
            true
        } else false
    }

    /**
     * Accepts the same four states as cancelDownloadingVideo, so for the same stored state a true
     * here means a cancel call would go ahead.
     */
    suspend fun isDownloadingVideo(video: Video): Boolean {
        return when (videoOfflineRepository.getDownloadStateFromVideo(video)?.state) {
            is FtvOfflineState.Downloading -> true
            is FtvOfflineState.Started -> true
            is FtvOfflineState.Queued -> true
            is FtvOfflineState.Prepared -> true
            else -> false
        }
    }
}
