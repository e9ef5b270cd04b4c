/*
 * Splits a horizontal gap between grid columns. Edge columns get half the gap on their inner side
 * only, and middle columns get half on both sides. Top and bottom offsets are left untouched.
 */
package fr.telrobex.yatta.presentation.view.common.itemdecoration

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

class HorizontalSpaceGridItemDecoration(private val horizontalSpaceHeight: Int, private val columns: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // With 3 columns and a gap of 20, column 0 gets 10 on the right, column 1 gets 10 on each
        // side and column 2 gets 10 on the left, so adjacent items sit 20 apart.
        val frameLayoutParams: Rect = when {
            // With zero or one item, nothing is offset.
            state.itemCount <= 1 -> {
                Rect(0, 0, 0, 0)
            }

            parent.getChildAdapterPosition(view) % columns == 0 -> {
                Rect(0, 0, horizontalSpaceHeight / 2, 0)
            }

            parent.getChildAdapterPosition(view) % columns == columns - 1 -> {
                Rect(horizontalSpaceHeight / 2, 0, 0, 0)
            }

            else -> {
                Rect(horizontalSpaceHeight / 2, 0, horizontalSpaceHeight / 2, 0)
            }
        }

        outRect.right = frameLayoutParams.right
        outRect.left = frameLayoutParams.left
    }
}
