/*
 * A horizontal progress bar whose look comes from a ProgressBarType read from the progressBarType
 * XML attribute. The type picks the progress drawable and, in onMeasure, a fixed height from
 * dimension resources. setProgressValue keeps the secondary progress just behind the main one.
 */
package fr.telrobex.yatta.design.atom

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import fr.telrobex.yatta.design.R

class VideoProgressBar : ProgressBar {
    private lateinit var progressBarType: ProgressBarType

    constructor(ctx: Context, attrs: AttributeSet) : this(ctx, attrs, android.R.attr.progressBarStyleHorizontal) {
        applyStyledAttributes(ctx, attrs)
    }

    constructor(ctx: Context, attrs: AttributeSet, defStyle: Int) : super(ctx, attrs, android.R.attr.progressBarStyleHorizontal) {
        applyStyledAttributes(ctx, attrs)
    }

    private fun applyStyledAttributes(
        context: Context,
        attrs: AttributeSet,
    ) {
        context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.VideoProgressBar,
            0,
            0,
        ).apply {
            try {
                // The attribute is an index into ProgressBarType.values() and defaults to 0 when
                // absent. A value past the last constant throws.
                setProgressBarType(ProgressBarType.values()[getInt(R.styleable.VideoProgressBar_progressBarType, 0)])
            } finally {
                // recycle sits in finally so the TypedArray is returned even if the lookup throws.
                recycle()
            }
        }
    }

    fun resetProgress() {
        progress = max
        secondaryProgress = max
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val width: Int = MeasureSpec.getSize(widthMeasureSpec)
        // The height depends only on the type, not the parent's spec: the _OLD types have their own
        // height.
        val height: Int = when (progressBarType) {
            ProgressBarType.DEFAULT, ProgressBarType.LIVE, ProgressBarType.REPLAY -> R.dimen.video_progress_bar_height
            ProgressBarType.DEFAULT_OLD, ProgressBarType.LIVE_OLD -> R.dimen.video_progress_bar_height_old
            else -> R.dimen.video_progress_bar_height
        }
        setMeasuredDimension(width, MeasureSpec.getSize(resources.getDimensionPixelSize(height)))
    }

    fun setProgressBarType(type: ProgressBarType) {
        progressBarType = type
        progressDrawable = ContextCompat.getDrawable(context, type.progressDrawable)
    }

    fun setProgressValue(progressValue: Int) {
        // ProgressBar clamps the value to its range, so progress read back here is the clamped
        // value. With max 100 and a value of 50, secondary becomes 48. With a value of 150,
        // progress is 100, and secondary is then set to 100 below.
        progress = progressValue
        secondaryProgress = progress - 2

        if (progress == max) {
            secondaryProgress = max
        }
    }
}
