/*
 * Placement callback for a constraint layout: when run inside a placement scope, it asks the
 * measurer to place the given measurables within that scope.
 */
package fr.telrobex.player.xp.audio

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer
import kotlin.jvm.internal.Lambda

private class ConstraintLayoutPlacement(val measurer: Measurer, val measurables: List<Measurable>) :
    Lambda<Unit>(1), (Placeable.PlacementScope) -> Unit {
    override fun invoke(placementScope: Placeable.PlacementScope) {
        with(measurer) { placementScope.performLayout(measurables) }
    }
}
