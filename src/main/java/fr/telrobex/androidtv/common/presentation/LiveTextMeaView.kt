/*
 * FrameLayout that pushes its content down by a fixed top padding while selected and clears all
 * padding when deselected.
 */
package fr.telrobex.androidtv.common.presentation

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import fr.telrobex.yatta.design.extensions.toDp

class LiveTextMeaView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Computed once at construction by passing 10 through toDp with this view's context.
     */
    private val selectedPadding: Int = 10.toDp(context)

    override fun setSelected(isSelected: Boolean) {
        super.setSelected(isSelected)
        // Both branches overwrite every side, so padding set elsewhere, such as from XML, is lost
        // on any selection change.
        if (isSelected)
            setPadding(0, selectedPadding, 0, 0)
        else
            setPadding(0, 0, 0, 0)
    }

}
