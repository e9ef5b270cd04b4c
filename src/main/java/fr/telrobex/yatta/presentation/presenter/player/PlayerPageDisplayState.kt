/*
 * Models what the player page can show: loading, error, or one of several variants that each carry
 * a video and a label. The shared parent lets callers read those two fields without matching the
 * exact variant.
 */
package fr.telrobex.yatta.presentation.presenter.player

import androidx.compose.runtime.Stable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList

import fr.telrobex.tracking.models.MarkerPiano
import fr.telrobex.yatta.domain.content.Video

sealed class PlayerPageDisplayState {

    data object Loading : PlayerPageDisplayState()
    data object Error : PlayerPageDisplayState()

    /**
     * Each data class overrides these open values, so the video and label take part in that
     * class's equals, hashCode and copy.
     */
    sealed class SuccessVideo(open val video: Video, open val label: String) :
        PlayerPageDisplayState() {

        /**
         * liveList is a snapshot list, so Compose observes items added to it without a new Success
         * being made.
         */
        @Stable
        data class Success(
            override val video: Video,
            override val label: String,
            val liveList: SnapshotStateList<Video> = mutableStateListOf(),
            val marker: MarkerPiano? = null
        ) : SuccessVideo(video, label)

        data class NeedLogin(
            override val video: Video,
            override val label: String,
            val description: Int,
            val markerPiano: MarkerPiano? = null
        ) : SuccessVideo(video, label)

        data class OfflineSuccess(
            override val video: Video,
            override val label: String
        ) : SuccessVideo(video, label)

        data class UnavailableVideo(
            override val video: Video,
            override val label: String
        ) : SuccessVideo(video, label)
    }
}
