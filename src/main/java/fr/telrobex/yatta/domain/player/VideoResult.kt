/*
 * Pairs a player page display state with slider sections held in a set.
 */
package fr.telrobex.yatta.domain.player

import fr.telrobex.yatta.domain.section.Section
import fr.telrobex.yatta.presentation.presenter.player.PlayerPageDisplayState

data class VideoResult(
    val state: PlayerPageDisplayState,
    val sliders: Set<Section>
)
