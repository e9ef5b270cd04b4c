/*
 * Player live-slider state: present with its list of slider items, or absent with none.
 */
package fr.telrobex.yatta.presentation.presenter.player

import fr.telrobex.yatta.presentation.view.fragment.player.PlayerSliderItem

sealed class PlayerLiveSliderState {
    data class Present(val liveSliders: List<PlayerSliderItem>) : PlayerLiveSliderState()
    object Absent : PlayerLiveSliderState()
}
