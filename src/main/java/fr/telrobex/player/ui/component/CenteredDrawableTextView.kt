package fr.telrobex.player.ui.component

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

/**
 * A TextView that centers its drawable vertically.
 */
class CenteredDrawableTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatTextView(context, attrs, defStyleAttr) {

    override fun onDraw(canvas: Canvas) {
        // Index 1 is the top drawable. Without one, the text draws unshifted.
        compoundDrawables[1]?.let { drawable ->
            // Center the drawable
            val totalHeight =
                drawable.intrinsicHeight + // drawable height
                        compoundDrawablePadding + // space between the drawable and text
                        paint.descent() - paint.ascent() // height of one line

            val top = height.minus(totalHeight).div(2)
            canvas.translate(0F, top.toFloat())
        }

        super.onDraw(canvas)
    }
}
