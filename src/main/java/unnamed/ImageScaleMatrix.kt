package unnamed

import android.graphics.Matrix
import android.graphics.RectF
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.ImageView
import java.lang.ref.WeakReference

/**
 * A [Matrix] utility class to scale images.
 *
 * The preferred way to use [ImageScaleMatrix] is to extend your [ImageView] and call the methods
 * on the dipslay stage.
 *
 * ```
 * class MyImageView : AppCompatImageView {
 *
 *     private val scaleMatrix = ImageScaleMatrix(this)
 *
 *     override fun setImageDrawable(drawable: Drawable?) = super.setImageDrawable(drawable).also {
 *         // update scale matrix
 *         scaleMatrix.update()
 *     }
 *
 *     override fun setImageResource(resId: Int) = super.setImageResource(resId).also {
 *         // refresh scale matrix
 *         scaleMatrix.refresh()
 *     }
 *
 *     override fun layout(l: Int, t: Int, r: Int, b: Int) = super.layout(l, t, r, b).also {
 *         // update scale matrix
 *         scaleMatrix.update()
 *     }
 *
 *     // Alternatively, provide a way to set the drawable position by your parenthood
 *     fun setDrawablePosition(position: ImagePosition?) {
 *         scaleMatrix.setPosition(position)
 *     }
 *
 *     // Provide a way to set the layout params so that the scale matrix can apply a different fit
 *     // logic
 *     fun setLayoutParams(layoutParams: ViewGroup.LayoutParams?) {
 *         super.layoutParams = layoutParams
 *         scaleMatrix.setLayoutParams(layoutParams)
 *     }
 * }
 * ```
 */
internal class ImageScaleMatrix(view: ImageView) {

    companion object {
        const val CENTER_PIVOT = 0.5f

        const val LEFT_PIVOT = 0f
        const val TOP_PIVOT = 0f

        const val RIGHT_PIVOT = 1f
        const val BOTTOM_PIVOT = 1f
    }

    private val viewRef = WeakReference(view)

    /**
     * 0 stands for no layout params and is neither MATCH_PARENT nor WRAP_CONTENT, so the
     * aspect-ratio test decides the axis.
     */
    private var layoutWidth = 0
    private var layoutHeight = 0

    private var pivotX = CENTER_PIVOT
    private var pivotY = CENTER_PIVOT

    /**
     * updateMatrix does nothing unless the scale type is MATRIX, so it is set up front.
     */
    init {
        view.scaleType = ImageView.ScaleType.MATRIX
    }

    private fun updateMatrix() {
        val view = viewRef.get() ?: return
        val drawable = view.drawable ?: return
        // If the scale type was changed elsewhere, the current matrix is left as it is.
        if (view.scaleType != ImageView.ScaleType.MATRIX) return

        val drawableWidth = drawable.intrinsicWidth
        val drawableHeight = drawable.intrinsicHeight

        val paddedWidth = view.width - view.paddingLeft - view.paddingRight
        val paddedHeight = view.height - view.paddingTop - view.paddingBottom

        /**
         * Compute the coefficient to use when scaling drawable to displayed area.
         * The axis used for scaling depends on the layout params first, then on the
         * aspect ratios of the drawable and of the displayed area.
         */
        val coefficient =
            when {
                // Fits width when the params ask for full width and wrapped height. Fits height
                // when they ask for full height and wrapped width. Otherwise it fits width if the
                // drawable is no wider in ratio than the area. Example: a 100x200 drawable in a
                // 300x300 area gives 30000 <= 60000, so the coefficient is 3 and the extra height
                // is cropped.
                layoutWidth == MATCH_PARENT && layoutHeight == WRAP_CONTENT ||
                    (layoutHeight != MATCH_PARENT || layoutWidth != WRAP_CONTENT) &&
                    drawableWidth * paddedHeight <= drawableHeight * paddedWidth -> {
                    paddedWidth / drawableWidth.toFloat()
                }
                else -> {
                    paddedHeight / drawableHeight.toFloat()
                }
            }

        // The part of the drawable that stays visible, in drawable pixels; the example above gives
        // 100x100.
        val scaleFactorX = paddedWidth / coefficient
        val scaleFactorY = paddedHeight / coefficient

        // The pivot places the visible part within the overflow: 0 keeps the start, 1 keeps the
        // end. In the example, dy = 0.5 * (200 - 100) = 50, which shows the middle band.
        val dx = pivotX * (drawableWidth - scaleFactorX)
        val dy = pivotY * (drawableHeight - scaleFactorY)

        val src = RectF(dx, dy, scaleFactorX + dx, scaleFactorY + dy)
        val dst = RectF(0f, 0f, paddedWidth.toFloat(), paddedHeight.toFloat())

        view.imageMatrix = view.imageMatrix.apply {
            setRectToRect(src, dst, Matrix.ScaleToFit.FILL)
        }
    }

    /**
     * Call whenever the view layout changes.
     */
    internal fun update() {
        updateMatrix()
    }

    /**
     * Call whenever the view displays a new drawable resource.
     */
    internal fun refresh() {
        updateMatrix()
    }

    /**
     * Set the drawable pivot position on the view.
     */
    internal fun setPosition(position: ImagePosition?) {
        val view = viewRef.get() ?: return

        // Sets MATRIX again, because updateMatrix skips any other scale type.
        view.scaleType = ImageView.ScaleType.MATRIX

        pivotX = when (position?.horizontal) {
            HorizontalAlignment.START -> LEFT_PIVOT
            HorizontalAlignment.END -> RIGHT_PIVOT
            else -> CENTER_PIVOT
        }

        pivotY = when (position?.vertical) {
            VerticalAlignment.TOP -> TOP_PIVOT
            VerticalAlignment.BOTTOM -> BOTTOM_PIVOT
            else -> CENTER_PIVOT
        }

        updateMatrix()
    }

    /**
     * Set the new layout params on the view.
     *
     * It doesn't automatically apply them to the view.
     */
    internal fun setLayoutParams(layoutParams: ViewGroup.LayoutParams?) {
        // A null params object resets both sizes to 0.
        layoutWidth = layoutParams?.width ?: 0
        layoutHeight = layoutParams?.height ?: 0

        updateMatrix()
    }
}
