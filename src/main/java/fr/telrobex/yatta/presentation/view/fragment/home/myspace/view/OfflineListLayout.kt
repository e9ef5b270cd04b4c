package fr.telrobex.yatta.presentation.view.fragment.home.myspace.view

import android.graphics.Rect
import android.view.View
import androidx.annotation.DimenRes
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import fr.telrobex.yatta.presentation.view.common.FtvUtils

/*
 * Layout of the downloads list (written from MyDownloadedVideoTabFragment): a header row, then the
 * videos in one column on phones and two on tablets.
 */

private const val HEADER_POSITION = 0

/** Space between the videos' columns (none when columnSpace is null) and rows; the header row gets none. */
fun Fragment.addSpaceBetweenColumnsAndRows(@DimenRes columnSpace: Int?, @DimenRes rowSpace: Int): RecyclerView.ItemDecoration {
    val column = columnSpace?.let { resources.getDimensionPixelSize(it) } ?: 0
    val row = resources.getDimensionPixelSize(rowSpace)
    return object : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            if (parent.getChildAdapterPosition(view) == HEADER_POSITION) return
            outRect.left = column / 2
            outRect.right = column / 2
            outRect.bottom = row
        }
    }
}

/** A grid of one column on phones and two on tablets, the header spanning the whole row. */
fun Fragment.defineRecyclerViewLayoutManager(recyclerView: RecyclerView) {
    val spanCount = if (FtvUtils.isTablet()) 2 else 1
    recyclerView.layoutManager = GridLayoutManager(requireContext(), spanCount).apply {
        spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int) = if (position == HEADER_POSITION) spanCount else 1
        }
    }
}
