/*
 * Mutable pair holding a video's offline download state and its progress.
 */
package fr.telrobex.yatta.domain.video

import fr.telrobex.player.offline.model.FtvOfflineState

data class OfflineVideo(var state: FtvOfflineState.State, var progress: Int)
