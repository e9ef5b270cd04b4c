/*
 * Placement block that lets the constraint measurer place the given children in the supplied
 * placement scope; it must receive the same list that was measured.
 */
package fr.telrobex.player.xp

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

class MeasureContentPlacementAction(
    private val measurer: Measurer,
    private val measurables: List<Measurable>,
) : Function1<Placeable.PlacementScope, Unit> {
    override fun invoke(scope: Placeable.PlacementScope) {
        measurer.performLayout(scope, measurables)
    }
}
