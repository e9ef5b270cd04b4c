package fr.telrobex.androidtv.common.presentation.base

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.gestures.BringIntoViewSpec

@OptIn(ExperimentalFoundationApi::class)
open class TvBringIntoViewSpec(val parentFraction: Float = 0.3f, val childFraction: Float = 0f) : BringIntoViewSpec {

    override fun calculateScrollDistance(
        offset: Float,
        size: Float,
        containerSize: Float
    ): Float {
        // With the defaults, containerSize 1000 and size 200 give a target of 300 and 700 free.
        // The result, offset - 300, puts the leading edge at 30%.
        val initialTargetForLeadingEdge = initialTargetForLeadingEdge(containerSize, size)
        val spaceAvailableToShowItem = containerSize - initialTargetForLeadingEdge

        val scrollAdjustment = when {
            // For size 800, only 700 is free, so the adjustment is 200 and the item ends at the
            // container's end.
            size <= containerSize && spaceAvailableToShowItem < size ->
                // If the item is smaller than the container, but we can't fit
                // it in the suggested bounds, then just make sure it all
                // fits on screen
                containerSize - size

            else -> initialTargetForLeadingEdge
        }

        return offset - scrollAdjustment
    }

    open fun initialTargetForLeadingEdge(containerSize: Float, sizeOfItemRequestingFocus: Float) =
        parentFraction * containerSize - childFraction * sizeOfItemRequestingFocus
}
