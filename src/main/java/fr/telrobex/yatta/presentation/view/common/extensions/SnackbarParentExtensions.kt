package fr.telrobex.yatta.presentation.view.common.extensions

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout

/**
 * Parent a snackbar can be shown in, climbing from this view: the first CoordinatorLayout, else
 * the window content FrameLayout, else the highest other FrameLayout passed (YattaSnackBar's
 * search).
 */
fun View.findSuitableParent(): ViewGroup? {
    var view: View? = this
    var fallback: ViewGroup? = null
    while (view != null) {
        if (view is CoordinatorLayout) return view
        if (view is FrameLayout) {
            if (view.id == android.R.id.content) return view
            fallback = view
        }
        view = view.parent as? View
    }
    return fallback
}
