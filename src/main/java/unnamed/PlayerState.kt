/*
 * Models what a video player screen shows: Loading and Error carry no data, while each VideoState
 * variant carries the video and its label plus fields for its own outcome, such as a live list or
 * a login description.
 */
package unnamed

import androidx.compose.runtime.Stable
import androidx.compose.runtime.snapshots.SnapshotStateList
import fr.telrobex.tracking.models.MarkerPiano

sealed class PlayerState {

    data object Loading : PlayerState()

    sealed class VideoState(open val video: Video, open val label: String) : PlayerState()
    /**
     * liveList is a SnapshotStateList, so Compose observes additions and removals made to it
     * within this state.
     */
    @Stable
    data class Success(
        override val video: Video,
        override val label: String,
        val liveList: SnapshotStateList<Video>,
        val marker: MarkerPiano?
    ) : VideoState(video, label)

    data class OfflineSuccess(
        override val video: Video,
        override val label: String,
    ) : VideoState(video, label)

    data class NeedLogin(
        override val video: Video,
        override val label: String,
        val description: Int,
        val markerPiano: MarkerPiano? = null,
    ): VideoState(video, label)

    data class UnavailableVideo(
        override val video: Video,
        override val label: String
    ) : VideoState(video, label)

    data object Error : PlayerState()
}
