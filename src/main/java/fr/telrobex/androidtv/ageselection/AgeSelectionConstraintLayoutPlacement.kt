/*
 * Wraps a placement step as a function value: when invoked in a placement scope, it has the
 * measurer place the measured children.
 */
package fr.telrobex.androidtv.ageselection

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer2

class AgeSelectionConstraintLayoutPlacement(
    private val measurer: Measurer2,
    private val placeables: List<Measurable>,
    private val layoutMap: MutableMap<Measurable, Placeable>,
) : (Placeable.PlacementScope) -> Unit {

    override operator fun invoke(placementScope: Placeable.PlacementScope) {
        with(measurer) {
            // performLayout is reached through with(measurer) and gets each measurable paired with
            // its placeable.
            placementScope.performLayout(placeables, layoutMap)
        }
    }
}
