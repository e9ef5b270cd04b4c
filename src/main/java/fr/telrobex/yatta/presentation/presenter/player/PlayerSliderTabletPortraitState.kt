/*
 * Holds whether the tablet portrait player slider is absent or shows a list of sections.
 */
package fr.telrobex.yatta.presentation.presenter.player

import fr.telrobex.yatta.domain.section.Section

sealed class PlayerSliderTabletPortraitState {

    object Absent : PlayerSliderTabletPortraitState()

    data class Present(val sections: List<Section>) : PlayerSliderTabletPortraitState()
}
