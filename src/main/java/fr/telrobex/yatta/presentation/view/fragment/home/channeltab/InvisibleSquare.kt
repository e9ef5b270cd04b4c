/*
 * Creates an invisible square view sized by the channels-tab button dimension, for use inside a
 * ConstraintLayout.
 */
package fr.telrobex.yatta.presentation.view.fragment.home.channeltab

import android.content.Context
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import fr.telrobex.yatta.R

class InvisibleSquare(ctx: Context) : View(ctx) {

    init {
        initialize()
    }

    private fun initialize() {
        val size = resources.getDimensionPixelSize(R.dimen.channels_tab_button_size)
        layoutParams = ConstraintLayout.LayoutParams(size, size)
        // INVISIBLE, unlike GONE, still reserves the square's space in the layout.
        visibility = INVISIBLE
    }
}
