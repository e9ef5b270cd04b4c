/*
 * Handles each emitted share request by sharing the currently playing video. It first records a
 * share-click tracking event with the video's marker, then asks the navigator to open sharing with
 * a title, subject, message and a URL built from the current environment's web service base URL.
 */
package fr.telrobex.yatta.presentation.view.fragment.player

import fr.telrobex.yatta.domain.video.utils.VideoUtils
import java.util.UUID
import kotlinx.coroutines.flow.FlowCollector

internal class ShareCollector(
    private val viewModel: NewPlayerViewModel
) : FlowCollector<UUID> {
    override suspend fun emit(value: UUID) {
        shareVideo(value)
    }

    private suspend fun shareVideo(uuid: UUID) {
        // The UUID's value itself is not read. With no current video the request is dropped and
        // nothing is tracked.
        val video = viewModel.currentVideo ?: return
        viewModel.trackOnShareClicked(video.markerPiano)
        viewModel.navigator.openShare(
            label = VideoUtils.getShareContentTitle(video) ?: "",
            subject = VideoUtils.getShareSubject(video),
            message = VideoUtils.getShareMessage(video),
            url = VideoUtils.getShareUrl(video, viewModel.getCurrentEnvironmentUseCase().wsBaseUrl)
        )
    }
}
