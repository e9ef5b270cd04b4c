package fr.telrobex.yatta.presentation.view.views.tutorial

import fr.telrobex.yatta.presentation.view.common.views.HighlightDrawable
import android.content.Context
import android.graphics.Point
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import fr.telrobex.yatta.R

import fr.telrobex.yatta.presentation.view.common.DeviceUtils
import unnamed.HighlightDrawable
import unnamed.dpToPxf

class FavoriteTutorialView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttrs: Int = 0
) : BaseTutorialView(context, attrs, defStyleAttrs) {

    override fun onHighlightDrawableChanged(highlightDrawable: HighlightDrawable) {
    }

    override fun positionMessage(itemY: Int, itemX: Int, paddingPx: Int, canvasSize: Point) {
        // The padding is added to the item's coordinates before the half-screen checks.
        val isOnTopOfScreen = isInTopHalf(itemY + paddingPx, canvasSize.y)
        // On small screens the message is moved only when the item sits in the top half. Otherwise
        // its position is left as is.
        if (DeviceUtils.isLargeScreen() || isOnTopOfScreen) {
            val isOnLeftOfScreen = isInLeftHalf(itemX + paddingPx, canvasSize.x)

            tutorialMessageTextView.gravity = Gravity.END
            val arrowHeightPx = if (DeviceUtils.isLargeScreen()) 54.dpToPxf(context) else 36.dpToPxf(context)
            // The message goes above the item, except for a bottom-half item with a reversed
            // highlight, where it goes below. Example: padding 20, arrow 108 px and text height 60
            // give arrowTop = -188, so y = itemY - 188.
            val arrowTop = if (!isOnTopOfScreen) {
                if (highlightDrawable?.isReversed() == true) {
                    paddingPx + arrowHeightPx
                } else {
                    -paddingPx - arrowHeightPx - tutorialMessageTextView.height
                }
            } else {
                -paddingPx - arrowHeightPx - tutorialMessageTextView.height
            }
            tutorialMessageTextView.y = itemY + arrowTop

            if (DeviceUtils.isLargeScreen() && isOnLeftOfScreen) {
                tutorialMessageTextView.gravity = Gravity.CENTER
                tutorialMessageTextView.apply {
                    layoutParams = layoutParams?.apply {
                        if (this is FrameLayout.LayoutParams) {
                            // Margins are cleared so they don't shift the centred x.
                            setMargins(0, 0, 0, 0)
                        }
                    }
                    // Example: itemX 500 and width 300 give x = 350.
                    x = itemX.toFloat() - tutorialMessageTextView.width/2
                }
            } else if (DeviceUtils.isLargeScreen()) {
                tutorialMessageTextView.apply {
                    layoutParams = layoutParams?.apply {
                        if (this is FrameLayout.LayoutParams) {
                            width = 340.dpToPxf(context).toInt()
                            setMargins(44.dpToPxf(context).toInt(), 0, 44.dpToPxf(context).toInt(), 54.dpToPxf(context).toInt())
                        }
                    }
                }
            }
        }
    }

    override fun getIconOffsetX(iconToHighlight: View): Int {
        return 0
    }

    override fun getIconOffsetY(iconToHighlight: View): Int {
        return 0
    }

    override val canvasToDraw: ImageView
        get() = findViewById(R.id.canvas)

    override val iconContainer: ImageView
        get() = findViewById(R.id.icon_to_highlight)

    override val tutorialMessageTextView: TextView
        get() = findViewById(R.id.tutorial_text)

    override val tutorialTitleTextView: TextView?
        get() = null

    override val layoutId: Int
        get() = R.layout.view_tutorial_favorite
}
