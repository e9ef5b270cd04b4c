/*
 * Computes where the leading edge of a focused item should land when it is brought into view.
 * Subclasses implement the abstract method, and `default` is the shared fraction formula.
 * `SnapToTop` picks one of three cases per row: row 0 gets the container size, rows accepted by
 * `shouldSnapToTop` get the caller's snap offset, and all other rows get a fixed fraction of the
 * container. The per-row extra offset is added in the last two cases.
 */
package fr.telrobex.androidtv.common.presentation.base

abstract class CalculateInitialTargetForLeadingEdge {
    abstract fun initialTargetForLeadingEdge(
        selectedRowIndex: Int,
        containerSize: Float,
        adjustSnapOffset: Float,
        sizeOfItemRequestingFocus: Float,
    ): Float

    fun default(
        parentFraction: Float,
        containerSize: Float,
        childFraction: Float,
        sizeOfItemRequestingFocus: Float,
    ): Float {
        // For example, parentFraction 0.3, containerSize 1000, childFraction 0.5 and item size 200
        // give 300 - 100 = 200.
        return parentFraction * containerSize - childFraction * sizeOfItemRequestingFocus
    }

    class SnapToTop(
        private val extraSnapOffset: (Int) -> Float = { 0F },
        val parentFraction: Float = .3f,
        private val shouldSnapToTop: (Int) -> Boolean,
    ) : CalculateInitialTargetForLeadingEdge() {
        override fun initialTargetForLeadingEdge(
            selectedRowIndex: Int,
            containerSize: Float,
            adjustSnapOffset: Float,
            sizeOfItemRequestingFocus: Float,
        ): Float {
            return when {
                // Row 0 is checked first, so it never reaches the snap predicate or the extra
                // offset.
                selectedRowIndex == 0 -> {
                    containerSize
                }

                // Here `parentFraction` and the item size play no part. The result depends only on
                // the passed offset and this row's extra.
                shouldSnapToTop(selectedRowIndex) -> {
                    adjustSnapOffset + extraSnapOffset(selectedRowIndex)
                }

                else -> default(
                    parentFraction = parentFraction,
                    containerSize = containerSize,
                    childFraction = .0F,
                    sizeOfItemRequestingFocus = sizeOfItemRequestingFocus
                ) + extraSnapOffset(selectedRowIndex)
            }
        }
    }
}
