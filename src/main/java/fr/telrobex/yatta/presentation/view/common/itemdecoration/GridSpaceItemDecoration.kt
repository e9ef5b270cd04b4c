/*
 * Spaces grid items by giving every side of each item half the spacing, and can leave the first
 * item unpadded as a header.
 */
package fr.telrobex.yatta.presentation.view.common.itemdecoration

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

/**
 * This helper class is used to provide spaces between items inside a grid
 */

class GridSpaceItemDecoration(private val itemSpacing: Int, private val hasHeader: Boolean = false) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view )
        if (!hasHeader) {
            // Two neighbours add up to the full gap: a spacing of 16 gives 8 + 8, while an odd 15
            // gives 7 + 7 = 14.
            outRect.right = itemSpacing / 2
            outRect.left = itemSpacing / 2
            outRect.top = itemSpacing / 2
            outRect.bottom = itemSpacing / 2
        } else {
            // Position 0 gets no offsets, so the header sits flush.
            if (position != 0) {
                outRect.right = itemSpacing / 2
                outRect.left = itemSpacing / 2
                outRect.top = itemSpacing / 2
                outRect.bottom = itemSpacing / 2
            }
        }
    }
}
