/*
 * Snapshot of the audio UI: the media, if any, and whether it is shown and collapsed.
 */
package fr.telrobex.yatta.presentation.view.views.player

import fr.telrobex.player.core.init.FtvMedia

data class AudioPlayerUiState(
    val ftvAudio: FtvMedia.FtvAudio?,
    val isVisible: Boolean = false,
    val isCollapsed: Boolean = false,
)
