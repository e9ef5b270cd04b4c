/*
 * Tablet landscape slider state is either Absent, or Present with replay slider items,
 * recommendation sections and a live flag. Because the class is sealed, a when over it can cover
 * both cases without an else branch.
 */
package fr.telrobex.yatta.presentation.presenter.player

import fr.telrobex.yatta.domain.section.Section
import fr.telrobex.yatta.presentation.view.fragment.player.PlayerSliderItem

sealed class PlayerSliderTabletLandscapeState {
    object Absent : PlayerSliderTabletLandscapeState()

    data class Present(
        val replaySections: List<PlayerSliderItem>,
        val recommendationSections: List<Section>,
        val isLive: Boolean
    ) : PlayerSliderTabletLandscapeState()
}
