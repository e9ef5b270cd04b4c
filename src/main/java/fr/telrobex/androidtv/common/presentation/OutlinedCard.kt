/*
 * ConstraintLayout card that takes its background from a styleable attribute and insets its
 * children by equal padding on all sides while selected, removing it when deselected. The
 * background still covers the full bounds, so it shows around the inset content.
 */
package fr.telrobex.androidtv.common.presentation

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import fr.telrobex.androidtv.R
import fr.telrobex.yatta.design.extensions.toDp

class OutlinedCard @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val cardPadding: Int = 5.toDp(context)

    init {
        // The TypedArray is recycled right after the single read.
        val array = context.obtainStyledAttributes(attrs, R.styleable.OutlinedCard)
        // If the attribute is absent, getDrawable returns null and the card has no background.
        background = array.getDrawable(R.styleable.OutlinedCard_background)
        array.recycle()
    }

    override fun setSelected(isSelected: Boolean) {
        super.setSelected(isSelected)
        if (isSelected)
            // Deselecting resets every side to zero, discarding any padding set elsewhere.
            setPadding(cardPadding, cardPadding, cardPadding, cardPadding)
        else
            setPadding(0, 0, 0, 0)
    }

}
