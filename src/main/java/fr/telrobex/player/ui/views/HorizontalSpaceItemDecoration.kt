package fr.telrobex.player.ui.views

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.annotation.DimenRes
import androidx.recyclerview.widget.RecyclerView
import java.lang.ref.WeakReference

/**
 * Puts the dimension [spaceRes] between two items of a horizontal list (none after the last one).
 * The context is held weakly; once it is gone no space is added.
 */
internal class HorizontalSpaceItemDecoration(
    private val contextReference: WeakReference<Context>,
    @DimenRes private val spaceRes: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val lastPosition = (parent.adapter?.itemCount ?: 0) - 1
        if (position != RecyclerView.NO_POSITION && position < lastPosition) {
            outRect.right = contextReference.get()?.resources?.getDimensionPixelSize(spaceRes) ?: 0
        }
    }
}
