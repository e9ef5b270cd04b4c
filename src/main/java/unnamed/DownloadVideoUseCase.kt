/*
 * Turns the offline repository's download updates into app-level DownloadState and progress
 * values, and wraps the repository's start, resume, list, cancel and status calls for videos.
 * Starting a download first checks the user repository's form state, while the other operations go
 * straight to the offline repository. cancelDownload and isDownloadActive both look up the video's
 * offline item and treat the same four states as active.
 */
package unnamed

import fr.telrobex.player.offline.model.FtvOfflineState.Canceling
import fr.telrobex.player.offline.model.FtvOfflineState.Completed
import fr.telrobex.player.offline.model.FtvOfflineState.Deleting
import fr.telrobex.player.offline.model.FtvOfflineState.Downloading
import fr.telrobex.player.offline.model.FtvOfflineState.Failed
import fr.telrobex.player.offline.model.FtvOfflineState.Prepared
import fr.telrobex.player.offline.model.FtvOfflineState.Queued
import fr.telrobex.player.offline.model.FtvOfflineState.Started
import fr.telrobex.player.offline.model.FtvOfflineUpdate
import unnamed.DownloadState.CancelState
import unnamed.DownloadState.DownloadedState
import unnamed.DownloadState.DownloadingState
import unnamed.DownloadState.ErrorState
import unnamed.DownloadState.QueuedState
import unnamed.DownloadState.ReadyState

class DownloadVideoUseCase(
    private val videoOfflineRepository: OfflineVideoRepository,
    private val userRepository: UserRepository
) {

    /**
     * Started and Prepared collapse into QueuedState and Deleting into CancelState; any state not
     * listed here falls through to ReadyState.
     */
    private fun mapOfflineState(state: FtvOfflineUpdate): DownloadState {
        return when (state.state) {
            is Downloading -> DownloadingState
            is Queued -> QueuedState
            Started -> QueuedState
            Prepared -> QueuedState
            is Completed -> DownloadedState
            is Failed -> ErrorState
            is Canceling -> CancelState
            Deleting -> CancelState
            else -> ReadyState
        }
    }

    /**
     * Progress is read as a 0–100 percentage and scaled to 0–1: 50 becomes 0.5, and a missing
     * progress becomes 0.
     */
    fun observerDownloadingState(): Flow<DownloadProgress> {
        return videoOfflineRepository.observeUpdates()
            .map { update ->
                DownloadProgress(
                    mapOfflineState(update),
                    (update.progress?.toFloat() ?: 0f) / 100f,
                    update.videoId,
                )
            }
    }

    fun resumeAll() {
        videoOfflineRepository.resumeDownloads()
    }

    suspend fun getDownloadedVideos(): List<DownloadItem> {
        return videoOfflineRepository.fetchItems()
    }

    suspend fun downloadVideo(video: Video): Boolean {
        val currentUser = userRepository.getFormState()
        // Only an enabled form state lets the video reach updateVideo; otherwise nothing is passed
        // on and false is returned.
        if (currentUser.enabled) {
            videoOfflineRepository.updateVideo(video)
            return true
        }
        return false
    }

    /**
     * Items that isDownloadActive reports (Downloading, Started, Queued, Prepared) are deleted. A
     * missing item or any other state returns false.
     */
    suspend fun cancelDownload(video: Video): Boolean {
        val item = videoOfflineRepository.toOfflineItem(video)
        // This list must match isDownloadActive; the repository deletes by the video id in string
        // form.
        if (item?.state is Downloading || item?.state is Queued || item?.state is Started || item?.state is Prepared) {
            videoOfflineRepository.deleteVideo(video.id.toString())
            return true
        }
        return false
    }

    suspend fun isDownloadActive(video: Video): Boolean {
        val item = videoOfflineRepository.toOfflineItem(video)
        // A missing offline item counts as inactive.
        return item?.state is Downloading
                || item?.state is Started
                || item?.state is Queued
                || item?.state is Prepared
    }
}
