/*
 * A text view that picks its typeface from the font_name layout attribute: 1 selects the regular
 * brand font, 2 selects the bold one, and any other value, including the default 0, keeps the
 * inherited typeface. The lookup is skipped in edit mode, and the attribute array is always
 * recycled.
 */
package fr.telrobex.player.tv.views

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

import fr.telrobex.player.tv.R
import fr.telrobex.player.ui.R as UiR

import androidx.core.content.res.ResourcesCompat

class TvFtvPlayerTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        if (!isInEditMode) {
            val typedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.TvFtvPlayerTextView, 0, 0)
            try {
                when(typedArray.getInteger(R.styleable.TvFtvPlayerTextView_font_name, 0)) {
                    1 -> typeface = ResourcesCompat.getFont(context, UiR.font.font_ftv_brown_regular)
                    2 -> typeface = ResourcesCompat.getFont(context, UiR.font.font_ftv_brown_bold)
                }
            } finally {
                typedArray.recycle()
            }
        }
    }
}
