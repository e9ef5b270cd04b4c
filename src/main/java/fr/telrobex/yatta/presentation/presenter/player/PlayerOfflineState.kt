/*
 * Result of preparing offline playback: success pairs the player media with its domain Video,
 * otherwise a bare error.
 */
package fr.telrobex.yatta.presentation.presenter.player

import fr.telrobex.player.core.init.FtvMedia
import fr.telrobex.yatta.domain.content.Video

sealed class PlayerOfflineState {
    data class Success(val ftvVideo: FtvMedia.FtvVideo, val video: Video) : PlayerOfflineState()

    data object Error : PlayerOfflineState() {
        override fun toString() = "Error"
    }
}
