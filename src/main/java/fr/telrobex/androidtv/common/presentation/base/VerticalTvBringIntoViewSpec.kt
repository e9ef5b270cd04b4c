/*
 * Scroll spec whose leading-edge target comes from the injected calculator. Both selectedRowIndex
 * and adjustSnapOffset are mutable and are read on each call, so callers can update them and the
 * next focus request uses the new values.
 */
package fr.telrobex.androidtv.common.presentation.base

class VerticalTvBringIntoViewSpec(
    private val calculate: CalculateInitialTargetForLeadingEdge,
    var selectedRowIndex: Int,
    var adjustSnapOffset: Float
) : TvBringIntoViewSpec() {
    override fun initialTargetForLeadingEdge(
        containerSize: Float,
        sizeOfItemRequestingFocus: Float
    ): Float {
        return calculate.initialTargetForLeadingEdge(
            selectedRowIndex = selectedRowIndex,
            containerSize = containerSize,
            adjustSnapOffset = adjustSnapOffset,
            sizeOfItemRequestingFocus = sizeOfItemRequestingFocus
        )
    }
}
