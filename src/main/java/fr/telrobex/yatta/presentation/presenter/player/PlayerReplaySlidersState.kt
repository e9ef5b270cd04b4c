/*
 * Describes replay sliders as either Absent, or Present with the ordered slider items to show.
 */
package fr.telrobex.yatta.presentation.presenter.player

import fr.telrobex.yatta.presentation.view.fragment.player.PlayerSliderItem

sealed class PlayerReplaySlidersState {
    object Absent : PlayerReplaySlidersState()

    data class Present(
        val replaySliders: List<PlayerSliderItem>
    ) : PlayerReplaySlidersState()
}
