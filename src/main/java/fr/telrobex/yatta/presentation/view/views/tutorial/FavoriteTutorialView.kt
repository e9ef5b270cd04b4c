/*
 * Places the message of the favorite tutorial around the highlighted icon on top of the base
 * tutorial view. The base class supplies the item position, padding and canvas size to
 * configureTitleMessageTextView. The other overrides give it this layout's id and views, with zero
 * icon offsets, and they leave the highlight drawable as it is.
 */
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


class FavoriteTutorialView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttrs: Int = 0
) : AbstractTutorialView(context, attrs, defStyleAttrs) {

    /**
     * Empty, so the highlight drawable keeps whatever setup the base class gives it.
     */
    override fun configureHighlightDrawable(highlightDrawable: HighlightDrawable) {
    }

    override fun configureTitleMessageTextView(itemY: Int, itemX: Int, paddingPx: Int, canvasSize: Point) {
        val tutorialMessageTextView = getTutorialMessageTextView()
        // The padding is added before the half test, so an item just above the middle can count as
        // being in the bottom half.
        val isOnTopOfScreen = isInTopHalf(itemY + paddingPx, canvasSize.y)
        // On a small screen with the item in the bottom half, the message is left where the layout
        // put it.
        if (DeviceUtils.isLargeScreen() || isOnTopOfScreen) {
            val isOnLeftOfScreen = isInLeftHalf(itemX + paddingPx, canvasSize.x)

            tutorialMessageTextView.gravity = Gravity.END
            val arrowHeightPx = if (DeviceUtils.isLargeScreen()) 54.dpToPxf(context) else 36.dpToPxf(context)
            val arrowTop = if (!isOnTopOfScreen) {
                if (false) { // the built HighlightDrawable has no reversed form
                    paddingPx + arrowHeightPx
                } else {
                    -paddingPx - arrowHeightPx - tutorialMessageTextView.height
                }
            } else {
                -paddingPx - arrowHeightPx - tutorialMessageTextView.height
            }
            // Every reachable branch puts the message above the item. For example, itemY 800,
            // padding 16, an arrow of 72 px (36 dp at density 2) and text height 100 give y = 800
            // - 16 - 72 - 100 = 612.
            tutorialMessageTextView.y = itemY + arrowTop

            if (DeviceUtils.isLargeScreen() && isOnLeftOfScreen) {
                // This replaces the END gravity set above. Margins are cleared so x alone centers
                // the view on itemX: itemX 500 and width 300 give x = 350.
                tutorialMessageTextView.gravity = Gravity.CENTER
                tutorialMessageTextView.apply {
                    layoutParams = layoutParams?.apply {
                        if (this is FrameLayout.LayoutParams) {
                            setMargins(0, 0, 0, 0)
                        }
                    }
                    x = itemX.toFloat() - tutorialMessageTextView.width/2
                }
            } else if (DeviceUtils.isLargeScreen()) {
                tutorialMessageTextView.apply {
                    layoutParams = layoutParams?.apply {
                        if (this is FrameLayout.LayoutParams) {
                            // On the right half of a large screen, the message keeps END gravity
                            // and gets a fixed 340 dp width with 44 dp side margins and a 54 dp
                            // bottom margin.
                            width = 340.dpToPxf(context).toInt()
                            setMargins(44.dpToPxf(context).toInt(), 0, 44.dpToPxf(context).toInt(), 54.dpToPxf(context).toInt())
                        }
                    }
                }
            }
        }
    }

    override fun getIconToHighLightOffsetX(iconToHighlight: View): Int {
        return 0
    }

    override fun getIconToHighLightOffsetY(iconToHighlight: View): Int {
        return 0
    }

    override fun getCanvasToDraw(): ImageView = findViewById(R.id.canvas)

    override fun getIconContainer(): ImageView = findViewById(R.id.icon_to_highlight)

    override fun getTutorialMessageTextView(): TextView = findViewById(R.id.tutorial_text)

    override fun getTutorialTitleTextView(): TextView? = null

    override fun getLayoutId(): Int = R.layout.view_tutorial_favorite

    /**
     * Strict comparison with a midpoint rounded down by integer division, so a value exactly at
     * the midpoint counts as bottom or right.
     */
    private fun isInTopHalf(y: Int, height: Int) = y < height / 2

    private fun isInLeftHalf(x: Int, width: Int) = x < width / 2

    /**
     * Multiplies dp by the screen density: 44 dp at density 3 gives 132 px. Callers truncate with
     * toInt where a whole pixel is needed.
     */
    private fun Int.dpToPxf(context: Context): Float = this * context.resources.displayMetrics.density
}
