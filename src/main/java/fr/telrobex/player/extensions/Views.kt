package fr.telrobex.player.extensions

import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.annotation.DimenRes

/**
 * This returns a whole pixel size rounded from the dimension resource.
 */
fun View.getDimen(@DimenRes id: Int) = context.resources.getDimensionPixelSize(id)

val View.isVisible get() = visibility == View.VISIBLE

// Runs [function] once, on the next global layout pass.
inline fun <T : View> T.onGlobalLayout(crossinline function: () -> Unit) {
    viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // The listener is removed before calling function, so it still runs once if function
            // triggers another layout.
            viewTreeObserver.removeOnGlobalLayoutListener(this)
            function()
        }
    })
}

// The direct children of this view, in order; a view that is no group has none.
fun View.children(): List<View> = (this as? ViewGroup)?.let { group -> List(group.childCount) { group.getChildAt(it) } }.orEmpty()
