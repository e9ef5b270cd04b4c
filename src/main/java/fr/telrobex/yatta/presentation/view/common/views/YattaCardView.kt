/*
 * A CardView that sizes itself from the screen rather than from the measure specs its parent
 * passes in. On each onMeasure it takes the display size, or a simulated 500 px width in the
 * layout editor. updateAspectRatio then picks a width fraction and aspect ratio from the tablet
 * flag, the layoutType attribute and the orientation. computeMeasuredSize turns these into exact
 * specs, capping the height. widthFraction, aspectRatio, measuredWidth and measuredHeight are
 * shared state, rewritten on every measure pass in that order.
 */
package fr.telrobex.yatta.presentation.view.common.views

import android.content.Context
import android.content.res.Configuration
import android.graphics.Point
import android.util.AttributeSet
import android.view.View
import android.view.WindowManager
import androidx.cardview.widget.CardView
import fr.telrobex.yatta.presentation.view.common.DeviceUtils
import unnamed.MeasuredSize
import fr.telrobex.yatta.R

class YattaCardView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : CardView(context, attrs, defStyleAttr) {

    /**
     * Both values stay 0 until updateAspectRatio runs. computeMeasuredSize divides by aspectRatio,
     * so it must run after them.
     */
    private var widthFraction: Float = 0.toFloat()
    private var aspectRatio: Float = 0.toFloat()

    private var measuredWidth: Int = 0
    private var measuredHeight: Int = 0

    private var displaySize: Point = Point()

    /**
     * This is read once at construction. It falls back to layout_type_default when the attribute
     * is absent, and the finally block recycles the TypedArray even if a read throws.
     */
    private val layoutType: Int =
        context.theme.obtainStyledAttributes(attrs, R.styleable.YattaCardView, 0, 0)
            .run {
                try {
                    if (hasValue(R.styleable.YattaCardView_layoutType))
                        getInteger(R.styleable.YattaCardView_layoutType, resources.getInteger(R.integer.layout_type_default))
                    else resources.getInteger(R.integer.layout_type_default)
                } finally {
                    recycle()
                }
            }

    /**
     * Phone example with a 2340x1080 display and a non-banner card: width is 2340*0.68, giving
     * 1591. Height is 1591/0.75, giving 2121. That exceeds 1080-180=900, so height becomes 900 and
     * width becomes 900*0.75=675.
     */
    private fun computeMeasuredSize(deviceWidth: Int, deviceHeight: Int): MeasuredSize {
        measuredWidth = (deviceWidth * widthFraction).toInt()
        measuredHeight = (measuredWidth / aspectRatio).toInt()

        // PLAYER_CONTROLLER_HEIGHT is subtracted from a pixel height, so it counts as 180 raw
        // pixels whatever the screen density.
        val maxHeight = deviceHeight - PLAYER_CONTROLLER_HEIGHT
        if (measuredHeight > maxHeight) {
            measuredHeight = maxHeight
            measuredWidth = (measuredHeight * aspectRatio).toInt()
        }

        // EXACTLY specs make the card and its children use this size regardless of parent
        // constraints.
        val newWidthMeasureSpec = View.MeasureSpec.makeMeasureSpec(measuredWidth, View.MeasureSpec.EXACTLY)
        val newHeightMeasureSpec = View.MeasureSpec.makeMeasureSpec(measuredHeight, View.MeasureSpec.EXACTLY)

        return MeasuredSize(newWidthMeasureSpec, newHeightMeasureSpec)
    }

    private fun getScreenSize(): MeasuredSize {
        (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).let {
            val width: Int
            val height: Int

            @Suppress("DEPRECATION")
            it.defaultDisplay.getSize(displaySize)

            width = displaySize.x
            height = displaySize.y
            return MeasuredSize(width, height)
        }
    }

    private fun getEditModeSize(): MeasuredSize {
        val width = SIMULATED_EDITOR_WIDTH_PX
        val height = (SIMULATED_EDITOR_WIDTH_PX / aspectRatio).toInt()

        return MeasuredSize(width, height)
    }

    /**
     * There are five cases. On tablets: a banner in landscape, a banner in portrait, and any other
     * layout, whose width fraction depends on orientation. On phones: a banner and any other
     * layout, with orientation ignored. Every non-banner case uses a 0.75 width-to-height ratio.
     */
    private fun updateAspectRatio() {
        if (DeviceUtils.isTablet) {
            if (layoutType == resources.getInteger(R.integer.layout_type_banner)
                && resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
            ) {
                widthFraction = 0.921875F
                aspectRatio = 2.5652175F
            } else if (layoutType == resources.getInteger(R.integer.layout_type_banner)) {
                widthFraction = 0.8958333F
                aspectRatio = 1.8695652F
            } else {
                widthFraction =
                    if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE)
                        0.26953125F else 0.359375F
                aspectRatio = 0.75F
            }
        } else {
            if (layoutType == resources.getInteger(R.integer.layout_type_banner)) {
                widthFraction = 0.8933333F
                aspectRatio = 2.5769231F
            } else {
                widthFraction = 0.68F
                aspectRatio = 0.75F
            }
        }
    }

    /**
     * The incoming widthMeasureSpec and heightMeasureSpec are ignored; size comes only from the
     * screen or the editor simulation.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val deviceWidth: Int
        val deviceHeight: Int

        if (isInEditMode) {
            getEditModeSize().let {
                deviceWidth = it.width
                deviceHeight = it.height
            }
        } else {
            getScreenSize().let {
                deviceWidth = it.width
                deviceHeight = it.height
            }
        }

        updateAspectRatio()

        computeMeasuredSize(deviceWidth, deviceHeight).let {
            // super.onMeasure gets the exact specs, then setMeasuredDimension records the computed
            // pixel sizes. measureChildren then measures each child against the same exact specs.
            super.onMeasure(it.width, it.height)
            setMeasuredDimension(measuredWidth, measuredHeight)
            measureChildren(it.width, it.height)
        }
    }

    companion object {
        private const val PLAYER_CONTROLLER_HEIGHT = 180
        private const val SIMULATED_EDITOR_WIDTH_PX = 500
    }
}
