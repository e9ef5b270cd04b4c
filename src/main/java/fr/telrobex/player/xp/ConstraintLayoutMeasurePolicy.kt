/*
 * Measure policy that hands sizing to the constraint measurer and reports the computed size as the
 * layout size. It leaves placement to the same measurer through a placement action.
 */
package fr.telrobex.player.xp

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

class ConstraintLayoutMeasurePolicy(
    private val contentTracker: MutableState<*>,
    private val measurer: Measurer,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val remeasureRequesterState: MutableState<*>,
) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // State reads subscribe this measurement to content and remeasure changes
        contentTracker.value
        val size = measurer.performMeasure(
            constraints, layoutDirection, constraintSet, measurables,
            optimizationLevel
        )
        remeasureRequesterState.value
        // Width and height come straight from the measurer's result. The placement block captures
        // this measurables list, so placement lays out exactly the children that were just
        // measured.
        return layout(
            size.width,
            size.height,
            placementBlock = MeasureContentPlacementAction(measurer, measurables),
        )
    }
}
