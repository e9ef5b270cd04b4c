/*
 * Reads optional maximum width and height from styled attributes once at construction, then clamps
 * measure specs to them. A maximum of zero, which is the default when attrs is null or the
 * attribute is unset, leaves specs unchanged.
 */
package unnamed

import android.content.Context
import android.util.AttributeSet
import android.view.View.MeasureSpec

class MaxSizeMeasurer(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) {
    private var maxWidth: Int = 0
    private var maxHeight: Int = 0

    init {
        if (attrs != null) {
            context.theme.obtainStyledAttributes(attrs, Styleable.MaxSizeView, defStyleAttr, defStyleRes)
                .also { a ->
                    maxWidth = a.getDimensionPixelSize(Styleable.MaxSizeView_maxWidth, 0)
                    maxHeight = a.getDimensionPixelSize(Styleable.MaxSizeView_maxHeight, 0)
                }.recycle()
        }
    }

    fun clampHeightSpec(heightMeasureSpec: Int): Int {
        val measuredHeight = MeasureSpec.getSize(heightMeasureSpec)
        // Clamps only when the maximum is positive and below the spec size, keeping the mode; for
        // example, maxHeight 200 with an AT_MOST 500 spec gives AT_MOST 200.
        return if (maxHeight in 1..<measuredHeight) {
            MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.getMode(heightMeasureSpec))
        } else {
            heightMeasureSpec
        }
    }

    fun clampWidthSpec(widthMeasureSpec: Int): Int {
        val measuredWidth = MeasureSpec.getSize(widthMeasureSpec)
        return if (maxWidth in 1..<measuredWidth) {
            MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.getMode(widthMeasureSpec))
        } else {
            widthMeasureSpec
        }
    }
}
