/*
 * Attaches offline download status to a Video, either by looking it up in a list of stored offline
 * entries or by overwriting it with a given state.
 */
package fr.telrobex.yatta.domain.video

import fr.telrobex.player.offline.model.FtvOfflineState
import fr.telrobex.yatta.data.offline.VideoOfflineAndActualVideo
import fr.telrobex.yatta.domain.content.Video

fun Video.transformOfflineVideo(offlineVideos: List<VideoOfflineAndActualVideo>?): OfflineVideo? {
    return when (offlineVideos) {
        null -> null
        else -> {
            // Matches this video's id against each entry's offline id, and the first match wins.
            val offline = offlineVideos.find { this.id == it.videoOffline.id }
            offline ?: return null

            val progress = offline.videoFtv.progress
            val state = offline.videoFtv.state.state
            OfflineVideo(state, progress)
        }
    }
}

/**
 * Mutates and returns the same Video instance. Progress defaults to 0.
 */
fun Video.updateOfflineState(state: FtvOfflineState.State, progress: Int = 0): Video =
    this.apply { this.offlineVideo = OfflineVideo(state, progress) }
