package fr.telrobex.yatta.presentation.presenter.download

import fr.telrobex.player.offline.model.FtvOfflineUpdate
import fr.telrobex.yatta.domain.content.Video

/**
 * Outcome of a download request; both cases carry the video the user acted on.
 */
sealed class VideoDownloadState {

    /**
     * Download state if the user can be downloading
     * video = video to be downloaded
     */
    data class DownloadVideo(val video: Video) : VideoDownloadState()

    /**
     * User is not connected
     * video = video that was clicked
     */
    data class UserNotConnected(val video: Video) : VideoDownloadState()

    /**
     * Progress or state change of a download in progress
     */
    data class UpdateDownloadVideo(val offlineUpdate: FtvOfflineUpdate) : VideoDownloadState()
}
